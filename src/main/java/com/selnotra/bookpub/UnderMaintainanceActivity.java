/*
 * Shows the maintenance screen and fills in its time window from the server. onCreate queries the
 * same maintenance endpoint as the splash screen. When the first row has notice status and status
 * both "1", the text becomes "App is under Maintainance from <from> to <to>". A parse failure or
 * request error leaves the text as the layout defines it. The library button is hidden for users
 * who are not logged in.
 */
package com.selnotra.bookpub;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnderMaintainanceActivity extends BaseActivity {

    Button mylibrarybooks;
    TextView txtundermaintainance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_undermaintainance);

        txtundermaintainance =findViewById(R.id.txtundermaintainance);

        mylibrarybooks=findViewById(R.id.btnviewbook);


        // The request is asynchronous, so the login check below runs before any reply arrives.
        loadUnderMaintainance();

        if (!GranthApp.isLogin()){

            mylibrarybooks.setVisibility(View.GONE);
        }

    }

    private void loadUnderMaintainance()
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/loadundermaintainance.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        {
                            try {

                                JSONArray jsonArray=new JSONArray(response);

                                // Only the first row is read. An empty array throws JSONException,
                                // which is caught below and leaves the text unchanged.
                                JSONObject firstItem=jsonArray.getJSONObject(0);

                                String col_date_time_from=firstItem.getString("col_date_time_from");
                                String col_date_time_to=firstItem.getString("col_date_time_to");
                                String col_notice_status=firstItem.getString("col_notice_status");
                                String col_status=firstItem.getString("col_status");

                                // If the flags are no longer both "1", nothing changes and the
                                // user stays on this screen.
                                if(col_notice_status.equals("1")&&col_status.equals("1"))
                                {
                                    txtundermaintainance.setText("App is under Maintainance from "+col_date_time_from +" to "+ col_date_time_to);


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request is only logged, and the screen keeps its layout text.
                Log.e("servererror", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // Sends the same single empty id field as the splash check.
                params.put("id", "");

                return params;
            }
        };



        RequestQueue requestQueue = Volley.newRequestQueue(UnderMaintainanceActivity.this);
        requestQueue.add(stringRequest);


    }
}
