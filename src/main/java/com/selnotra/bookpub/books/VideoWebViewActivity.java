/*
 * Plays a local video full screen with media controls and resumes where the viewer left off.
 * onCreate reads the position last saved for the book id in the user_detail preferences and seeks
 * there before starting. onStop pauses the video and stores the current position under the same
 * key.
 */
package com.selnotra.bookpub.books;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.SharedPrefUtils;

public class VideoWebViewActivity extends BaseActivity {


    VideoView videoView;
    MediaController mediaController;
    String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the window is set
        // up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_web_view);
        if (getIntent().getExtras() != null && getIntent().getExtras().get("title") != null) {
            setTitle(getIntent().getExtras().getString("title"));
        }
        bookId = getIntent().getExtras().getString("book_id");
        // Last saved playback position for this book
        String pos = SharedPrefUtils.getString(this, "user_detail", "book_pk_" + bookId, null);




        videoView = findViewById(R.id.vdVw);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        String url = getIntent().getExtras().getString("fileURL");


        // The fileURL extra is treated as a filesystem path and prefixed to form a file URI.
        Uri uri = Uri.parse("file:///" +url);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);

        videoView.requestFocus();

        if (pos != null) {
            // The stored value is the millisecond position text written by onStop.
            videoView.seekTo(Integer.parseInt(pos));
        }

        videoView.start();



    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
        SharedPrefUtils.setString(this, "user_detail", "book_pk_" + bookId, String.valueOf(videoView.getCurrentPosition()));
    }
}
