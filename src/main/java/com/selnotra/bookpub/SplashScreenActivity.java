/*
 * Shows the splash layout for two seconds, then asks the server whether maintenance is on and
 * picks the next screen. If the first row of the reply has both notice status and status equal to
 * "1", UnderMaintainanceActivity opens. Otherwise, and also when the reply cannot be parsed or the
 * request fails, the login flag and saved user id choose the screen. Logged-out users get
 * LoginActivity, id 31 gets DashboardActivityAdmin, and any other id gets DashboardActivity. Each
 * path finishes the splash, so pressing back does not return to it.
 */
package com.selnotra.bookpub;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);
        ButterKnife.bind(this);
        // A Handler created in onCreate posts to the main thread, so the check starts on that
        // thread two seconds later.
        new Handler().postDelayed(() -> {
            loadUnderMaintainance();
        }, 2000);

    }


    private void loadUnderMaintainance()
    {

        // POSTs to the maintenance endpoint built from Constants.base_url. Volley delivers both
        // callbacks on the main thread, so activities can be started from them.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/loadundermaintainance.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        {
                            try {

                                JSONArray jsonArray=new JSONArray(response);

                                // Only the first row counts. An empty array throws JSONException
                                // here and takes the catch path.
                                JSONObject firstItem=jsonArray.getJSONObject(0);

                                String col_date_time_from=firstItem.getString("col_date_time_from");
                                String col_date_time_to=firstItem.getString("col_date_time_to");
                                String col_notice_status=firstItem.getString("col_notice_status");
                                String col_status=firstItem.getString("col_status");

                                // Both flags must be exactly the string "1"; any other value, such
                                // as "0", counts as no maintenance.
                                if(col_notice_status.equals("1")&&col_status.equals("1"))
                                {
                                    startActivity(UnderMaintainanceActivity.class);
                                    finish();
                                }

                                else {
                                    if (GranthApp.isLogin()) {

                                        // The id becomes text through string concatenation before
                                        // the comparison, so a numeric id of 31 matches "31".
                                        String id= GranthApp.loginUser().getId()+"";

                                        if (id.equals("31")){
                                            startActivity(DashboardActivityAdmin.class);
                                            finish();
                                        }else {
                                            startActivity(DashboardActivity.class);
                                            finish();
                                        }

                                    } else {
                                        startActivity(LoginActivity.class);
                                        finish();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply without a readable maintenance row is taken as no maintenance.
                                startActivity(!GranthApp.isLogin() ? LoginActivity.class : (GranthApp.loginUser().getId() + "").equals("31") ? DashboardActivityAdmin.class : DashboardActivity.class);
                                finish();
                            }
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("servererror", "" + error);
                // The check could not be made: the app goes on as without maintenance.
                startActivity(!GranthApp.isLogin() ? LoginActivity.class : (GranthApp.loginUser().getId() + "").equals("31") ? DashboardActivityAdmin.class : DashboardActivity.class);
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // The endpoint receives a single form field, id, with an empty value.
                params.put("id", "");

                return params;
            }
        };



        // A new request queue is created each time this method runs instead of reusing a shared
        // one.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashScreenActivity.this);
        requestQueue.add(stringRequest);

    }



}
