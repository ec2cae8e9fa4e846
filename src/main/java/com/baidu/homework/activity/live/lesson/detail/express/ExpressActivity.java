/*
 * Shows the delivery status of materials for one course. On create it binds the views, then
 * requests express info for courseId through ApiRequest. A LayoutSwitchViewUtil swaps between
 * loading, main, no-network and error layouts, and its retry click runs loadData again. A
 * successful response is kept in expressInfo and rendered by showExpressInfo, which fills the
 * lecture and receiver rows and branches on showStatus. A result for request code 1000 reloads the
 * data, and onDestroy cancels the pending request.
 */
package com.baidu.homework.activity.live.lesson.detail.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getcourseexpressinfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.logreport.LogReportStats;
import com.syronix.airclass.sale.R;

public class ExpressActivity extends ZybBaseActivity implements View.OnClickListener {
    // Filled in from the "course_id" extra by ExpressActivity$$ARouter$$Autowired
    int courseId;

    private TextView stateText;

    /**
     * Created in initViews, so loadData must not run before it; it switches the
     * lesson_detail_express_sclview area among the four state layouts.
     */
    LayoutSwitchViewUtil stateView;

    private TextView sourceText;

    private TextView waybillText;

    private TextView descriptionText;

    private TextView handoutText;

    private TextView nameText;

    private TextView phoneText;

    private TextView addressText;

    private TextView progressText;

    private LinearLayout sourceLayout;

    private LinearLayout userInfoLayout;

    private LinearLayout handoutLayout;

    private TextView writeAddressText;

    /**
     * Holds the request most recently sent by loadData; each reload overwrites it, and onDestroy
     * cancels whichever one is held.
     */
    private Request request;

    /**
     * Uses the same "course_id" key that the ARouter injector reads, so either way of launching
     * fills courseId.
     */
    public static Intent createIntent(Context context, int courseId) {
        Intent intent = new Intent(context, ExpressActivity.class);
        intent.putExtra("course_id", courseId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_base_lesson_detail_express_activity);

        // Order matters here: loadData shows the loading view through stateView and later writes
        // into the text views, so every view must be bound first.
        initViews();
        loadData();
    }

    private void initViews() {
        stateText = findViewById(R.id.lesson_detail_express_state_text);
        sourceText = findViewById(R.id.lesson_detail_express_source_text);
        waybillText = findViewById(R.id.lesson_detail_express_waybill_text);
        descriptionText = findViewById(R.id.lesson_detail_express_description_text);
        handoutText = findViewById(R.id.lesson_detail_express_handout_text);
        nameText = findViewById(R.id.lesson_detail_express_name_text);
        userInfoLayout = findViewById(R.id.lesson_detail_express_user_info_llyt);
        phoneText = findViewById(R.id.lesson_detail_express_phone_text);
        addressText = findViewById(R.id.lesson_detail_express_address_text);
        sourceLayout = findViewById(R.id.lesson_detail_express_source_llyt);
        progressText = findViewById(R.id.lesson_detail_express_progress_text);
        writeAddressText = findViewById(R.id.lesson_detail_write_address_text);
        handoutLayout = findViewById(R.id.lesson_detail_express_handout_llyt);

        // Taps are routed to this activity's onClick, which dispatches by view id.
        writeAddressText.setOnClickListener(this);

        // The retry listener reruns loadData, so the user can refresh from the error or no-network
        // layout.
        stateView = new LayoutSwitchViewUtil(this, R.id.lesson_detail_express_sclview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }

    void loadData() {
        // The loading layout is shown first, and each completion path below replaces it with the
        // main, no-network or error layout.
        stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);

        // Captured before sending so the failure report can include when the request began, in
        // server-adjusted time.
        final long startTime = ServerTimeUtils.currentTime();
        // The input carries courseId, so the field must already hold its injected value, or its
        // default of 0 if no extra was given.
        final InputBase input = Getcourseexpressinfo.Input.buildInput(courseId);

        request = ApiRequest.send(this, input, new ApiRequest.ResponseListener<Getcourseexpressinfo>() {
            @Override
            public void onResponse(Getcourseexpressinfo response) {
                handleResponse(response);
            }

            // Stores the response in the activity field before rendering, because showExpressInfo
            // and the progress click both read it from there.
            public void handleResponse(Getcourseexpressinfo expressInfo) {
                ExpressActivity.this.expressInfo = expressInfo;
                showExpressInfo();

                // The main layout is revealed only after every section has been filled from the
                // new response.
                stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Every failure is reported with the input and start time, whatever the network
                // state.
                LogReportStats.logApiException(input.toString(), error, startTime);

                // With no connection the user gets a toast plus the no-network layout; any other
                // failure, such as a server error while online, shows the generic error layout.
                if (!NetworkUtils.isNetworkConnected() && stateView != null) {
                    Toast.makeText(ExpressActivity.this, R.string.common_no_network, Toast.LENGTH_SHORT).show();
                    stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                } else {
                    stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW);
                }
            }
        });
    }

    /**
     * Holds the last successful response; it is null until the first response arrives and is
     * replaced on each reload.
     */
    Getcourseexpressinfo expressInfo;

    /**
     * Status 1 shows the description in orange and hides the carrier row and progress link. Status
     * 2 shows the carrier company, the waybill number and a clickable progress link. For any other
     * value those views keep whatever state the layout or an earlier call gave them.
     */
    void showExpressInfo() {
        stateText.setText(expressInfo.showStatusDesc);

        showCourseLecture();

        showReceiverInfo();

        if (expressInfo.showStatus == 1) {
            sourceLayout.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            descriptionText.setVisibility(View.VISIBLE);
            stateText.setTextColor(getResources().getColor(R.color.live_common_orange));
            descriptionText.setText(expressInfo.expressInfoDesc);
        } else if (expressInfo.showStatus == 2) {
            sourceLayout.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            // Reports that the progress link was shown, with the course id sent as a string such
            // as "42".
            FragmentEventBus.sendEvent("LIVE_DELIVERY_PAGE_GROGRESS_SHOW", "courseId", courseId + "");
            descriptionText.setVisibility(View.GONE);
            stateText.setTextColor(getResources().getColor(R.color.express_already_mail_state));
            sourceText.setText(getString(R.string.express_detail_carrier_source, expressInfo.expressInfo.company));
            waybillText.setText(getString(R.string.express_detail_carrier_waybill_number, expressInfo.expressInfo.expressNo));
            // The listener is attached only in this branch, so the progress link reacts only once
            // a status-2 response has been rendered.
            progressText.setOnClickListener(this);
        }
    }

    private void showCourseLecture() {
        // An empty or null lecture string hides the whole row rather than leaving a blank label.
        if (!TextUtils.isEmpty(expressInfo.courseLecture)) {
            handoutLayout.setVisibility(View.VISIBLE);
            handoutText.setText(expressInfo.courseLecture);
        } else {
            handoutLayout.setVisibility(View.GONE);
        }
    }

    private void showReceiverInfo() {
        // A non-empty address swaps the write-address prompt for the name, phone and address row.
        // An empty or null address, such as "", does the reverse: userInfoLayout becomes GONE and
        // writeAddressText becomes VISIBLE.
        if (!TextUtils.isEmpty(expressInfo.receiverInfo.address)) {
            writeAddressText.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);

            nameText.setText(getString(R.string.express_detail_user_name, expressInfo.receiverInfo.name));
            phoneText.setText(getString(R.string.express_detail_user_phone_number, expressInfo.receiverInfo.phone));
            addressText.setText(getString(R.string.express_detail_user_address, expressInfo.receiverInfo.address));

        } else {
            userInfoLayout.setVisibility(View.GONE);
            writeAddressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lesson_detail_write_address_text) {
            try2();
        } else if (id == R.id.lesson_detail_express_modify_text) {
            try1();
        } else if (id == R.id.lesson_detail_express_progress_text) {
            // Logs the click with the course id before reading the express URL from the stored
            // response.
            FragmentEventBus.sendEvent("LIVE_DELIVERY_PAGE_GROGRESS_CLICKED", "courseId", courseId + "");
            try {
                Bundle bundle = new Bundle();
                bundle.putString("INPUT_URL", expressInfo.expressInfo.expressUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds arguments with input_closeonsave 1, the course id as a string and
     * beforeOrAfterSuccess 0; try1 differs only in setting that flag to 1.
     */
    private void try2() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("input_closeonsave", 1);
            bundle.putString("courseid", courseId + "");
            bundle.putInt("beforeOrAfterSuccess", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void try1() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("input_closeonsave", 1);
            bundle.putString("courseid", courseId + "");
            bundle.putInt("beforeOrAfterSuccess", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the express info for request code 1000, whatever the result code, so the page
        // reflects what the launched screen changed.
        if (requestCode == 1000) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The request is null if loadData never ran. Cancelling stops its listeners from touching
        // the views of a destroyed activity.
        if (request != null) {
            request.cancel();
        }
    }
}
