/*
 * Shows a book's reviews. On create it binds views, sets up the review list and the five per-star
 * bars, and requests the reviews for the book passed in the "bookdetail" intent extra. When the
 * review reply arrives, the list is filled, either the content or a no-data panel is shown, and
 * setRating counts reviews per whole star to set the bars. The average and star rating come from
 * the passed book record, while the "based on" count is the number of reviews received.
 */
package com.selnotra.bookpub.books;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.model.GetReviewResponce;
import com.selnotra.bookpub.books.model.ReviewModel;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class Review2Activity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>, View.OnTouchListener {

    @BindView(R.id.tv_avg_rating)
    TextView tvAvgRating;
    @BindView(R.id.rb_total_rating)
    RatingBar rbTotalRating;
    @BindView(R.id.sb_5_star)
    SeekBar sb5Star;
    @BindView(R.id.sb_4_star)
    SeekBar sb4Star;
    @BindView(R.id.sb_3_star)
    SeekBar sb3Star;
    @BindView(R.id.sb_2_star)
    SeekBar sb2Star;
    @BindView(R.id.sb_1_star)
    SeekBar sb1Star;
    @BindView(R.id.ll_rating)
    LinearLayout llRating;
    @BindView(R.id.fReview_Rv)
    RecyclerView fReviewRv;
    @BindView(R.id.tv_total_review)
    TextView tvTotalReview;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Read from the intent only inside getReviews when a network is available; setRating reads it
     * later, so it is set before any success reply.
     */
    private BookDescriptionModel bookDescriptionModel;
    private ReviewAdapter mReviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review2);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_Reviews));
        loadBannerAd(R.id.adView);
        tvMsg.setText(getString(R.string.lbl_no_review));
        fReviewRv.setHasFixedSize(true);
        fReviewRv.setLayoutManager(new LinearLayoutManager(this));
        mReviewAdapter = new ReviewAdapter(this);
        fReviewRv.setAdapter(mReviewAdapter);
        sb1Star.setOnTouchListener(this);
        sb2Star.setOnTouchListener(this);
        sb3Star.setOnTouchListener(this);
        sb4Star.setOnTouchListener(this);
        sb5Star.setOnTouchListener(this);
        // Without a network nothing is requested, so the list stays empty and bookDescriptionModel
        // stays null.
        getReviews();
    }

    private void getReviews() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
        } else {
            showProgressDialog();
            // A missing "bookdetail" extra gives null here, and the getBookId call below then
            // throws.
            bookDescriptionModel = (BookDescriptionModel) getIntent().getSerializableExtra("bookdetail");
            BookDetailRequest detailRequest = new BookDetailRequest();
            detailRequest.setBookId(bookDescriptionModel.getBookId());
            GranthApp.getAppInstance().getRestApis().getReviewData(this, detailRequest);
        }
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        hideProgressDialog();
        // 103: review list request
        if (requestId == Constants.ApiCode.GETREVIEW) {
            GetReviewResponce reviewResponse = (GetReviewResponce) data;
            // A reply without a list counts as one with no reviews.
            List<ReviewModel> reviews = reviewResponse.getData() != null ? reviewResponse.getData() : new ArrayList<>();
            mReviewAdapter.setReviews(reviews);
            // The raw data is tested again, so a null list and an empty list both show the no-data
            // panel.
            if (reviewResponse.getData() == null || reviewResponse.getData().size() == 0) {
                showView(llNoData);
                hideView(svContent);
            } else {
                hideView(llNoData);
                showView(svContent);
            }
            // Runs in both cases; with no reviews every bar gets max 0 and progress 0.
            setRating(reviews);
        }
    }

    private void setRating(List<ReviewModel> data) {
        // Rates are cut to int before counting, so 4.5 counts as 4, and values outside 1 to 5
        // match no case yet still add to data.size(). For example, rates 5, 5, 4 and 2 give the
        // 5-star bar 2 of 4, the 4-star bar 1 of 4 and the 2-star bar 1 of 4.
        int one = 0, two = 0, three = 0, four = 0, five = 0;
        for (ReviewModel model : data) {
            switch ((int) model.getRate()) {
                case 1:
                    one++;
                    break;
                case 2:
                    two++;
                    break;
                case 3:
                    three++;
                    break;
                case 4:
                    four++;
                    break;
                case 5:
                    five++;
                    break;
            }
        }
        // Each bar's max is the total review count, so its progress shows that star's share of all
        // reviews.
        sb1Star.setMax(data.size());
        sb2Star.setMax(data.size());
        sb3Star.setMax(data.size());
        sb4Star.setMax(data.size());
        sb5Star.setMax(data.size());
        sb1Star.setProgress(one);
        sb2Star.setProgress(two);
        sb3Star.setProgress(three);
        sb4Star.setProgress(four);
        sb5Star.setProgress(five);
        // Uses the default locale and one decimal, so 3.46 shows as "3.5", or "3,5" where the
        // locale uses a decimal comma.
        tvAvgRating.setText(String.format("%.1f", bookDescriptionModel.getTotalRating()));
        rbTotalRating.setRating((float) bookDescriptionModel.getTotalRating());
        // The count is the number of reviews received, including any whose rate matched no bar.
        tvTotalReview.setText(String.format(getString(R.string.lbl_based_on_rating), data.size()));
    }

    @Override
    public void onApiError(int requestId, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Rating bars are display-only, so touches are consumed.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
