/*
 * Shows a PDF file full screen in a dialog and remembers the reader's page for each book. display
 * puts the file path, title and book id into the fragment arguments and adds the dialog.
 * onCreateView reads them back and restores the last saved page from shared preferences. After a
 * short delay it loads the file into the PDF view, starting at that page. Page changes from
 * swiping and from the slider both go through updatePage, which moves the slider, saves the page
 * under a key built from the book id, and shows a completion percentage.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;

/**
 * The view fields below are filled by ButterKnife.bind in onCreateView, so they stay null until
 * the view is created.
 */
public class BookChapterDialog extends DialogFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.txtCompletedPercentage)
    TextView txtCompletedPercentage;
    /**
     * Zero-based page the PDF opens on; it stays 0, the first page, when nothing was saved for
     * this book.
     */
    private int currentpage = 0;
    /**
     * Fragment tag that display uses when it adds the dialog.
     */
    public static final String TAG = "success_dialog";
    private String bookId;
    @BindView(R.id.sbPageSlider)
    SeekBar sbPageSlider;
    /**
     * Built from the "data" argument in onCreateView and read later by the delayed load.
     */
    private File file;


    /**
     * Adds the dialog for the given PDF file to the fragment manager.
     *
     * @return the added dialog
     */
    public static BookChapterDialog display(FragmentManager fragmentManager, String filePath, String fileName, String bookId) {
        // The values travel as arguments rather than constructor parameters, so they are still
        // there if the fragment is recreated.
        BookChapterDialog dialog = new BookChapterDialog();
        Bundle args = new Bundle();
        args.putString("data", filePath);
        args.putString("FILE_TITLE", fileName);
        args.putString("book_id", bookId);
        dialog.setArguments(args);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, TAG);
        // commitAllowingStateLoss lets this run even after the host has saved its state, but the
        // add can then be lost if the host is restored.
        ft.commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it is called in onCreate;
        // the theme gives a full-screen dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // getDialog is null when the fragment is shown embedded rather than as a dialog; otherwise
        // the window is stretched to fill the screen, because dialog windows wrap their content by
        // default.
        if (dialog != null) {
            //noinspection ConstantConditions
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_chapter, container, false);
        ButterKnife.bind(this, view);
        toolbar.setTitle(getArguments().getString("FILE_TITLE"));
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final String path = getArguments().getString("data");
        bookId = getArguments().getString("book_id");
        file = new File(path);
        // The page is stored as a string in the "user_detail" preferences under "book_pk_" plus
        // the book id, so for book id 42 the key is book_pk_42.
        String savedPage = SharedPrefUtils.getString(getActivity(), "user_detail", "book_pk_" + bookId, null);
        // A missing or empty value leaves currentpage at 0.
        if (savedPage != null && !savedPage.isEmpty())
            currentpage = (Integer.parseInt(savedPage));
        // Loading is put off by 500 ms on the main thread, and the runnable casts getActivity to
        // BaseActivity, so the host must be a BaseActivity; a dialog closed before then loads
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded())
                    return;
                ((BaseActivity) getActivity()).showProgressDialog();
                pdfView.fromFile(file)
                        .onRender(new OnRenderListener() {
                            @Override
                            public void onInitiallyRendered(int pages) {
                                ((BaseActivity) getActivity()).hideProgressDialog();
                                Log.e("renders", "true" + pages);

                            }
                        }).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("error", "cause" + t.getMessage());
                        ((BaseActivity) getActivity()).hideProgressDialog();
                        ((BaseActivity) getActivity()).showToast("Failed to load pdf :" + t.getMessage());
                    }
                }).enableSwipe(true).swipeHorizontal(false).pageFling(true).pageSnap(true).autoSpacing(true)
                        .enableDoubletap(true).defaultPage(currentpage).onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        Log.e(" Utterance", "onPageChanged");
                        // Every page change is saved, so reopening the same book resumes on the
                        // last page seen.
                        updatePage(pageCount, page, sbPageSlider);

                    }
                }).onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int pages) {
                        // The slider range is set only once the page count is known; before that
                        // the slider keeps the maximum from its layout.
                        sbPageSlider.setMax(pages);
                    }
                }).enableAnnotationRendering(true).load();
            }
        }, 500);

        // While the user drags, each step saves and displays the position, but the PDF moves only
        // when the finger lifts, so pages are not re-rendered during the drag.
        sbPageSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when updatePage sets the progress itself; SeekBar ignores a
                // setProgress with an unchanged value, so the call does not loop.
                updatePage(pdfView.getPageCount(), progress, seekBar);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The slider progress is used directly as a zero-based page index.
                pdfView.jumpTo(seekBar.getProgress());
            }
        });
        return view;
    }

    /**
     * Both page sources share this method, so the slider, the saved position and the percentage
     * label stay in step. The format adds a literal percent sign after the value from
     * Common.getCalculatedPercentage; for example, a value of 40 shows as 40%.
     */
    private void updatePage(int pageCount, int page, SeekBar seekBar) {
        seekBar.setProgress(page);
        SharedPrefUtils.setString(getActivity(), "user_detail", "book_pk_" + bookId, String.valueOf(page));
        txtCompletedPercentage.setText(String.format("%s%%", Common.getCalculatedPercentage(page, pageCount)));
    }
}
