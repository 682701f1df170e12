/*
 * Builds the identity, company, bank, OCR and auto-reply requests to endpoints under
 * ApiConfig.baseUrl and sends each one through HttpUtil with a callback class that reads this
 * presenter's package-private fields. Each method that takes an activity stores it first, so
 * callbacks report to whichever screen called last. Reusable data objects are created on first
 * use, stamped with dataHash where needed, and posted again on the EventBus by callbacks. In the
 * real-person flow, verify or verifyWithParams leads to requestAliRpb. The callback of
 * startAliVerify then calls requestAliResult, which consumes memberId and agentId. aliPending and
 * aliReturned are one-shot flags that are read back through the consume methods.
 */
package com.bratetix.commonapp.module.identy;

import android.app.Application;
import android.content.Intent;

import com.bratetix.alihuoti.AliRPBCallBack;
import com.bratetix.alihuoti.RealIdentityVerifier;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.identy.merge.assist.AnswerParams;
import com.bratetix.commonapp.module.identy.merge.assist.QuestionsData;
import com.bratetix.commonapp.module.identy.merge.assist.ReplySetData;
import com.bratetix.commonapp.module.identy.merge.pojo.ApplyCompanyEvent;
import com.bratetix.commonapp.module.identy.merge.pojo.GetPicOcrCodeEvent;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeAuthDataResponse;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.RequestParam;
import lib.util.IntentUtil;
import lib.util.StringUtil;

public class IdentityPresenter {
    /**
     * Set once openAlipay has launched the external app and cleared by consumeAliReturned.
     */
    private boolean aliReturned = false;
    /**
     * The last screen passed to any request method; callbacks show toasts, progress and errors on
     * it.
     */
    BaseActivity activity;
    /**
     * Sent only with the ali result query and cleared there, so a value from setAgentId applies to
     * one query.
     */
    private String agentId;
    /**
     * Copied into the hashCode field of questionsData, bankList, replySetData and identityStatus
     * when their requests start.
     */
    private int dataHash;
    Application appContext;
    QuestionsData questionsData;
    ReplySetData replySetData;
    /**
     * Prefix for the upload percentage that IdentityVerifyCallBack shows.
     */
    String progressText;
    IdentityStatusData identityStatus;
    ApplyCompanyEvent applyCompanyEvent;
    QiYeAuthDataResponse qiYeAuthData;
    BankListData bankList;
    GetPicOcrCodeEvent ocrCodeEvent;
    /**
     * Added to both ali requests when non-empty, but cleared only by requestAliResult.
     */
    private String memberId;
    /**
     * Set when startAliVerify hands off to RealIdentityVerifier and cleared by consumeAliPending.
     */
    private boolean aliPending = false;

    public IdentityPresenter(Application application) {
        this.appContext = application;
    }

    public void requestCertification(BaseActivity baseActivity) {
        this.activity = baseActivity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        // base64 encoding is always requested; CertificationCallBack handles the reply.
        requestParams.add("encode", "base64");
        String url = ApiConfig.baseUrl + "v5/certification?";
        HttpUtil.getInstance(this.appContext).request(url, requestParams, new CertificationCallBack(this));
    }

    public void requestCompanyInfo(BaseActivity baseActivity) {
        // Creates qiYeAuthData on first use so that it exists before the reply arrives; the
        // request itself carries no parameters.
        if (this.qiYeAuthData == null) {
            this.qiYeAuthData = new QiYeAuthDataResponse();
        }
        this.activity = baseActivity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/apply/companyInfo?", requestParams, new CompanyInfoCallBack(this));
    }

    public void requestQuestions(BaseActivity baseActivity) {
        this.activity = baseActivity;
        if (this.questionsData == null) {
            this.questionsData = new QuestionsData();
        }
        // Stamps the current dataHash on the shared QuestionsData before sending;
        // QuestionsCallBack fills and posts that same object.
        this.questionsData.hashCode = this.dataHash;
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/reply/questions?", null, new QuestionsCallBack(this));
    }

    public void setDataHash(int hash) {
        this.dataHash = hash;
    }

    /**
     * Marks an ali verification as pending, then starts RealIdentityVerifier with the token.
     * Whatever result code comes back, the callback queries the server result with the bank type
     * and number captured here.
     */
    final void startAliVerify(BaseActivity baseActivity, String verifyToken, final String bankType, final String bankNumber) {
        this.activity = baseActivity;
        this.aliPending = true;
        RealIdentityVerifier.start(verifyToken, this.activity, new AliRPBCallBack() {
            @Override
            public void onAuthResult(int result) {
                super.onAuthResult(result);
                String str = null;
                switch (result) {
                    // Each code from -2 to 4 maps to a fixed message. Any other code shows no
                    // toast but still reaches requestAliResult below.
                    case -2:
                        str = "客户端异常";
                        break;
                    case -1:
                        str = "未完成认证";
                        break;
                    case 0:
                        str = "认证审核中";
                        break;
                    case 1:
                        str = "认证通过";
                        break;
                    case 2:
                        str = "认证不通过";
                        break;
                    case 3:
                        str = "您取消了实名认证";
                        break;
                    case 4:
                        str = "验证系统异常！";
                        break;
                    default:
                        break;
                }
                if (str != null) {
                    IdentityPresenter.this.activity.showToast(str);
                }
                // This runs for every result, cancellation included, so the server is asked for
                // the outcome each time.
                IdentityPresenter.this.requestAliResult(IdentityPresenter.this.activity, bankType, bankNumber);
            }
        });
    }

    public void requestBankConfig() {
        // Shares bankList with requestBankList, but does not stamp dataHash or store an activity.
        if (this.bankList == null) {
            this.bankList = new BankListData();
        }
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/config/bank?", null, new BankConfigCallBack(this));
    }

    public void requestBankList() {
        if (this.bankList == null) {
            this.bankList = new BankListData();
        }
        this.bankList.hashCode = this.dataHash;
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/bank/list?", null, new BankListCallBack(this));
    }

    public void verifyWithMember(BaseActivity baseActivity, String trueName, String idCard, String memberId) {
        // memberId stays set after the first request and is sent again with the result query,
        // where it is cleared.
        this.memberId = memberId;
        verify(baseActivity, trueName, idCard);
    }

    private void requestAliResult(BaseActivity baseActivity, String bankType, String bankNumber) {
        this.activity = baseActivity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        // member_id and agentid are each sent at most once: a non-empty value is added and then
        // cleared, so a later query leaves it out unless it is set again.
        if (!StringUtil.isEmptyOrNull(this.memberId)) {
            requestParams.add("member_id", this.memberId);
            this.memberId = null;
        }
        if (!StringUtil.isEmptyOrNull(this.agentId)) {
            requestParams.add("agentid", this.agentId);
            this.agentId = null;
        }
        // Empty bank fields are left out instead of being sent blank.
        if (!StringUtil.isEmptyOrNull(bankType)) {
            requestParams.add("banktype", bankType);
        }
        if (!StringUtil.isEmptyOrNull(bankNumber)) {
            requestParams.add("banknumber", bankNumber);
        }
        String url = ApiConfig.baseUrl + "v5/ali/getalirpbresult?";
        HttpUtil.getInstance(this.appContext).request(url, requestParams, new AliRpbResultCallBack(this));
    }

    public void verify(BaseActivity baseActivity, String trueName, String idCard) {
        verifyWithParams(baseActivity, trueName, idCard, null);
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void verifyWithParams(BaseActivity baseActivity, String trueName, String idCard, HttpUtil.RequestParams requestParams) {
        // Passes null bank type and number on to AliRpbCallBack.
        requestAliRpb(baseActivity, trueName, idCard, null, null, requestParams);
    }

    public void requestAliRpb(BaseActivity baseActivity, String trueName, String idCard, String bankType, String bankNumber, HttpUtil.RequestParams requestParams) {
        this.activity = baseActivity;
        // When the caller supplies a params object, fields are added to that object in place
        // rather than to a copy.
        RequestParam param = requestParams == null ? new HttpUtil.RequestParams() : requestParams;
        if (!StringUtil.isEmptyOrNull(trueName)) {
            param.add("truename", trueName);
        }
        if (!StringUtil.isEmptyOrNull(idCard)) {
            param.add("idcard", idCard);
        }
        // member_id is added here but not cleared; clearing happens only in requestAliResult.
        if (!StringUtil.isEmptyOrNull(this.memberId)) {
            param.add("member_id", this.memberId);
        }
        String url = ApiConfig.baseUrl + "v5/ali/getalirpb?";
        // bankType and bankNumber are not sent with this request; they travel with AliRpbCallBack
        // instead.
        HttpUtil.getInstance(this.appContext).request(url, param, new AliRpbCallBack(this, bankType, bankNumber));
    }

    /**
     * Read-and-clear: returns true only on the first call after startAliVerify, then false until
     * the next start.
     */
    public boolean consumeAliPending() {
        if (this.aliPending) {
            this.aliPending = false;
            return true;
        }
        return false;
    }

    /**
     * Read-and-clear: returns true only on the first call after openAlipay, then false until the
     * next launch.
     */
    public boolean consumeAliReturned() {
        if (this.aliReturned) {
            this.aliReturned = false;
            return true;
        }
        return false;
    }

    // Opens the given URL inside the Alipay app
    final void openAlipay(BaseActivity baseActivity, String url) {
        this.activity = baseActivity;
        StringBuilder sb = new StringBuilder();
        sb.append("alipays://platformapi/startapp?appId=20000067&url=");
        // The target URL is percent-encoded so that it travels as a single query value of the deep
        // link.
        sb.append(StringUtil.encodeURL(url));
        Intent explorerIntent = IntentUtil.getExplorerIntent(sb.toString());
        this.activity.startActivity(explorerIntent);
        // The flag is set only after startActivity returns, so a launch that throws leaves it
        // clear.
        this.aliReturned = true;
    }

    public void queryCertification(BaseActivity baseActivity) {
        this.activity = baseActivity;
        // No parameters are sent; CertificationQueryCallBack handles the reply.
        String url = ApiConfig.baseUrl + "v5/certification_query?";
        HttpUtil.getInstance(this.appContext).request(url, null, new CertificationQueryCallBack(this));
    }

    void notifyIdentityResult(boolean success) {
        if (this.identityStatus == null) {
            this.identityStatus = new IdentityStatusData();
        }
        // IdentityVerifyCallBack posts this same object with isAli false, so the posted isAli
        // field shows which flow produced it.
        this.identityStatus.isAli = true;
        this.identityStatus.success = success;
        EventBus.getDefault().post(this.identityStatus);
    }

    public void saveReplySetting(BaseActivity baseActivity, AnswerParams answerParams) {
        this.activity = baseActivity;
        if (this.replySetData == null) {
            this.replySetData = new ReplySetData();
        }
        // replySetData carries only this hash; ReplySettingCallBack posts it unchanged on success.
        this.replySetData.hashCode = this.dataHash;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        // A null answerParams sends no answer field at all.
        if (answerParams != null) {
            requestParams.add("answer", answerParams.st_answer);
        }
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/reply/setting?", requestParams, new ReplySettingCallBack(this));
    }

    public void setProgressText(String text) {
        this.progressText = text;
    }

    public void submitUserVerify(BaseActivity baseActivity, IdenSaveParam idenSaveParam) {
        this.activity = baseActivity;
        if (this.identityStatus == null) {
            this.identityStatus = new IdentityStatusData();
        }
        this.identityStatus.hashCode = this.dataHash;
        // idenSaveParam is itself a request params object and is sent as it is.
        HttpUtil.RequestParams requestParams = idenSaveParam != null ? idenSaveParam : new HttpUtil.RequestParams();
        // Upload progress is shown only when the params hold a file;
        // IdentityVerifyCallBack.onProgress checks this flag.
        if (idenSaveParam == null || !idenSaveParam.hasFile()) {
            this.identityStatus.showProgress = false;
        } else {
            this.identityStatus.showProgress = true;
        }
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/userVerify?", requestParams, new IdentityVerifyCallBack(this));
    }

    public void submitCompany(BaseActivity baseActivity, QiYeSaveParams qiYeSaveParams) {
        if (this.applyCompanyEvent == null) {
            this.applyCompanyEvent = new ApplyCompanyEvent();
        }
        this.activity = baseActivity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        // qiYeSaveParams is read without a null check. Each field is sent only when non-empty, so
        // blank form fields are left out rather than sent empty.
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.name)) {
            requestParams.add("name", qiYeSaveParams.name);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.company_id)) {
            requestParams.add("company_id", qiYeSaveParams.company_id);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.cate)) {
            requestParams.add("cate", qiYeSaveParams.cate);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.type)) {
            requestParams.add("type", qiYeSaveParams.type);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.license)) {
            requestParams.add("license", qiYeSaveParams.license);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.apply_pic)) {
            requestParams.add("apply_pic", qiYeSaveParams.apply_pic);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.owner_name)) {
            requestParams.add("owner_name", qiYeSaveParams.owner_name);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.owner_phone)) {
            requestParams.add("owner_phone", qiYeSaveParams.owner_phone);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.need_invoice)) {
            requestParams.add("need_invoice", qiYeSaveParams.need_invoice);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.tax_no)) {
            requestParams.add("tax_no", qiYeSaveParams.tax_no);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.bank)) {
            requestParams.add("bank", qiYeSaveParams.bank);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.address)) {
            requestParams.add("address", qiYeSaveParams.address);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.company_phone)) {
            requestParams.add("company_phone", qiYeSaveParams.company_phone);
        }
        if (!StringUtil.isEmptyOrNull(qiYeSaveParams.phone_code)) {
            requestParams.add("phone_code", qiYeSaveParams.phone_code);
        }
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/apply/company?", requestParams, new ApplyCompanyCallBack(this));
    }

    public void readOcrPic(BaseActivity baseActivity, String scanImg) {
        if (this.ocrCodeEvent == null) {
            this.ocrCodeEvent = new GetPicOcrCodeEvent();
        }
        this.activity = baseActivity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        // scan_img is added without the emptiness check that the other request builders use.
        requestParams.add("scan_img", scanImg);
        HttpUtil.getInstance(this.appContext).request(ApiConfig.baseUrl + "v5/OCR/readPic?", requestParams, new OcrCallBack(this));
    }
}
