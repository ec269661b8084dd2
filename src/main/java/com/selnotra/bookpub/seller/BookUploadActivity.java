/*
 * Shows which of four parts of one book are already on the server (front cover, back cover, sample
 * file, complete file) and lets the user open an upload screen for each. Every part is launched
 * for a result, and every return triggers loadBookDetails, which posts the book id, reads the
 * first JSON object of the reply and marks each part whose path is not the "notavailable" marker.
 * The same reply sets the status line to pending approval when all four parts exist, or to the
 * rejection reason when one is given. While a load runs the main layout is hidden behind the
 * loading layout.
 */
package com.selnotra.bookpub.seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class BookUploadActivity extends BaseActivity {
    RelativeLayout addfrontcoverlayout, addbackcoverlayout, addsamplelayout, addcompletelayout;
    RadioGroup booktyperadio;
    TextView txtbookstatus, txtfrontcover, txtaddbackcover, txtsamplebook, txtcompletebook;
    GifImageView loaddatagif;
    /**
     * The "0" default is replaced in onCreate by the intent extra, which is null when the extra is
     * absent.
     */
    String book_id = "0";
    LinearLayout layoutmain, layoutgif;
    ImageView imgaddfrontcover, imgaddbackcover, addsamplebookfile, addbookfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_upload);
        setToolBar("Book Upload");
        addfrontcoverlayout = findViewById(R.id.addfrontcoverlayout);
        addbackcoverlayout = findViewById(R.id.addbackcoverlayout);
        addsamplelayout = findViewById(R.id.addsamplelayout);
        addcompletelayout = findViewById(R.id.addcompletelayout);
        booktyperadio = findViewById(R.id.booktyperadio);
        txtfrontcover = findViewById(R.id.txtfrontcover);
        txtaddbackcover = findViewById(R.id.txtaddbackcover);
        txtsamplebook = findViewById(R.id.txtsamplebook);
        txtcompletebook = findViewById(R.id.txtcompletebook);
        txtbookstatus = findViewById(R.id.txtbookstatus);
        loaddatagif = findViewById(R.id.loaddatagif);
        layoutmain = findViewById(R.id.layoutmain);
        layoutgif = findViewById(R.id.layoutgif);
        imgaddbackcover = findViewById(R.id.imgaddbackcover);
        imgaddfrontcover = findViewById(R.id.imgaddfrontcover);
        addsamplebookfile = findViewById(R.id.addsamplebookfile);
        addbookfile = findViewById(R.id.addbookfile);


        book_id = getIntent().getStringExtra("book_id");

        // Both cover tiles open the same image upload screen; "1" asks for the front cover and "2"
        // for the back. All four tiles use request code 1.
        addfrontcoverlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookUploadActivity.this, UploadImageActivityNew.class);
                intent.putExtra("getimagetype", "1");
                intent.putExtra("book_id", book_id);
                startActivityForResult(intent, 1);
            }
        });

        addbackcoverlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookUploadActivity.this, UploadImageActivityNew.class);
                intent.putExtra("getimagetype", "2");
                intent.putExtra("book_id", book_id);
                startActivityForResult(intent, 1);
            }
        });

        addsamplelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a checked radio button: with none checked the id is -1, findViewById
                // returns null and getText throws.
                int selectId = booktyperadio.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectId);
                String booktype = radioButton.getText().toString();

                Intent intent = new Intent(BookUploadActivity.this, UploadFileActivity.class);
                // The chosen button's label, lower-cased, tells the file upload screen the book
                // type.
                intent.putExtra("booktype", booktype.toLowerCase());
                intent.putExtra("book_id", book_id);
                intent.putExtra("issample", "0");
                startActivityForResult(intent, 1);
            }
        });

        addcompletelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectId = booktyperadio.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectId);
                String booktype = radioButton.getText().toString();

                Intent intent = new Intent(BookUploadActivity.this, UploadFileActivity.class);
                intent.putExtra("booktype", booktype.toLowerCase());
                intent.putExtra("book_id", book_id);
                // The complete-file tile sends "1" and the sample tile sends "0"; the flag is the
                // only difference between the two launches.
                intent.putExtra("issample", "1");
                startActivityForResult(intent, 1);
            }
        });

        // Initial load, so tiles already uploaded show their done icon as soon as the screen
        // opens.
        loadBookDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, including a cancelled upload. On RESULT_OK a second identical
        // request follows after the logging.
        loadBookDetails();

        if (resultCode == RESULT_OK) {
            Log.e("camehere1", "" + requestCode);
            Log.e("camehere2", "" + resultCode);
            Log.e("camehere3", "" + data);
            loadBookDetails();
        }
    }

    void loadBookDetails() {
        // Loading layout stays up until the response or error listener swaps the two layouts back.
        layoutgif.setVisibility(View.VISIBLE);
        layoutmain.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_particular_book_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responseofbookstatus", "" + response);
                        layoutmain.setVisibility(View.VISIBLE);
                        layoutgif.setVisibility(View.GONE);

                        JSONArray array = null;
                        try {
                            // The reply must be a JSON array whose first element describes this
                            // book. An empty array or a missing key throws JSONException, which is
                            // only printed, leaving the tiles as they were.
                            array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String frontcover = object.getString("front_cover").trim();
                            String backcover = object.getString("back_cover").trim();
                            String bookfile = object.getString("file_path").trim();
                            String booksamplefile = object.getString("file_sample_path").trim();
                            String rejectreason = object.getString("reason").trim();

                            // Each part is checked on its own, and tiles are only ever switched to
                            // done, never back. For example, front "x.jpg" with back
                            // "notavailable" marks only the front tile.
                            if (!frontcover.contains("notavailable")) {
                                imgaddfrontcover.setImageResource(R.drawable.doneicon);
                                txtfrontcover.setText("Book Front Cover");
                            }

                            if (!backcover.contains("notavailable")) {
                                imgaddbackcover.setImageResource(R.drawable.doneicon);
                                txtaddbackcover.setText("Book Back Cover");
                            }

                            if (!booksamplefile.contains("notavailable")) {
                                addsamplebookfile.setImageResource(R.drawable.doneicon);
                                txtsamplebook.setText("Book Sample File");
                            }

                            if (!bookfile.contains("notavailable")) {
                                addbookfile.setImageResource(R.drawable.doneicon);
                                txtcompletebook.setText("Book Complete File");
                            }

                            // The pending message needs all four parts present. Otherwise a reason
                            // other than the marker shows a rejection, and with no reason the
                            // status text is left unchanged.
                            if (!frontcover.contains("notavailable") && !backcover.contains("notavailable") && !bookfile.contains("notavailable") && !booksamplefile.contains("notavailable")) {
                                txtbookstatus.setText("Your book will be approved soon.");
                            } else if (!rejectreason.contains("notavailable")) {
                                txtbookstatus.setText("Book rejected: " + rejectreason);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a network or server error the main layout is shown again with the tiles
                    // from the last successful load.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        layoutmain.setVisibility(View.VISIBLE);
                        layoutgif.setVisibility(View.GONE);
                        Log.e("servererror", "" + error);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as a form field; the Intent extra read in onCreate supplies it.
                params.put("book_id", book_id);
                return params;
            }
        };


        //ADDING REQUEST TO QUEUE
        RequestQueue requestQueue = Volley.newRequestQueue(BookUploadActivity.this);
        // Each call builds its own queue, so a new set of worker threads starts per load.
        requestQueue.add(stringRequest);
        // Stops this call's queue once its request finishes, so the threads started for it do not
        // keep running.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

    }
}
