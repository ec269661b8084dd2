package com.selnotra.bookpub.seller;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a book's file for the book "book_id": "booktype" is "pdf", "epub" or "video" and
 * "issample" is sent on as BookUploadActivity gives it ("0" from its sample row, "1" from its
 * complete book row). The user picks a file of that type, sees its name, and uploads it; on
 * success the result is RESULT_OK so that BookUploadActivity reloads the book's upload status.
 */
public class UploadFileActivity extends BaseActivity {
    private static final int PICK_FILE_REQUEST_CODE = 235;
    String booktype, book_id, issample;
    TextView txtfilename;
    Button btnchoose, btnupload;
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        booktype = getIntent().getStringExtra("booktype");
        book_id = getIntent().getStringExtra("book_id");
        issample = getIntent().getStringExtra("issample");
        setToolBar(getString(issample.equals("0") ? R.string.upload_sample_file : R.string.upload_complete_file));

        TextView txtfiletype = findViewById(R.id.txtuploadfiletype);
        txtfilename = findViewById(R.id.txtuploadfilename);
        btnchoose = findViewById(R.id.btnuploadchoose);
        btnupload = findViewById(R.id.btnupload);
        txtfiletype.setText(getString(R.string.upload_file_type, booktype));

        btnchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getMimeType());
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.upload_choose_file)), PICK_FILE_REQUEST_CODE);
            }
        });

        btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileUri == null) {
                    showToast(getString(R.string.upload_choose_first));
                } else {
                    uploadFile();
                }
            }
        });
    }

    private String getMimeType() {
        if (booktype.equals("pdf")) {
            return "application/pdf";
        } else if (booktype.equals("epub")) {
            return "application/epub+zip";
        }
        return "video/*";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the file picked before.
        if (requestCode == PICK_FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            txtfilename.setText(getFileName(fileUri));
        }
    }

    /**
     * The name the providing app gives the file, or else the last segment of its address.
     */
    private String getFileName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    void uploadFile() {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        params.put("issample", issample);
        params.put("booktype", booktype);
        try (InputStream in = getContentResolver().openInputStream(fileUri)) {
            params.put("file", UploadImageActivityNew.encode(in));
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getString(R.string.upload_failed));
            return;
        }
        UploadImageActivityNew.upload(this, "upload_book_file.php", params);
    }
}
