/*
 * Runs the identity, bank, OCR, question and company requests against the v5 API and reports each
 * successful result by posting an event object on the default EventBus. The Alipay path is a
 * chain: verifyIdentity or requestAliVerify fetches a token, startAliAuth hands it to the verifier
 * SDK, and the SDK callback calls queryRpbResult, whose server status code becomes the posted
 * identity status. requestCertification instead fetches a Base64 link and opens it through the
 * Alipay scheme. All methods share one set of reused event objects, the last activity passed in,
 * and the one-shot fields memberId, agentId and the two pending flags. setCode, setAgentId, setTip
 * and verifyIdentityForMember only take effect for requests started after them.
 */
package com.bratetix.commonapp.module.identy;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.alihuoti.AliRPBCallBack;
import com.bratetix.alihuoti.RealIdentityVerifier;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.identy.merge.assist.AnswerParams;
import com.bratetix.commonapp.module.identy.merge.assist.QuestionsData;
import com.bratetix.commonapp.module.identy.merge.assist.ReplySetData;
import com.bratetix.commonapp.module.identy.merge.pojo.ApplyCompanyEvent;
import com.bratetix.commonapp.module.identy.merge.pojo.GetPicOcrCodeEvent;
import com.bratetix.commonapp.module.identy.merge.pojo.GetPicOcrCodeResponse;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeAuthDataResponse;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.pojo.iden.BankListResponse;
import com.bratetix.commonapp.pojo.iden.QuestionResponse;
import com.bratetix.commonapp.pojo.rpbauth.RpbResultResponse;
import com.bratetix.commonapp.pojo.rpbauth.RpbVerifyResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;
import lib.util.Base64;
import lib.util.IntentUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class IdentityHelper {

    /**
     * Value from setCode, copied into the hashCode of the bank-list, question, reply and
     * identity-status events before each request of those kinds, so a posted event carries the
     * code that was set when its request started.
     */
    private int code;

    /**
     * Single event instance shared by loadBankConfig and loadBankList; each success overwrites its
     * list and posts the same object again.
     */
    private BankListData bankListData;

    /**
     * Prefix of the upload progress text in submitUserVerify; if setTip was never called, string
     * concatenation prints it as "null".
     */
    private String tip;

    private QuestionsData questionsData;

    private ReplySetData replySetData;

    /**
     * Sent with the next result query and cleared there, so it applies to one query only.
     */
    private String agentId;

    /**
     * Set by verifyIdentityForMember; sent with the verify request and with the following result
     * query, which then clears it.
     */
    private String memberId;

    /**
     * Application context passed to HttpUtil.getInstance for every request.
     */
    private Application mContext;

    /**
     * Raised when the Alipay verifier is started; only takeAliAuthPending clears it.
     */
    private boolean aliAuthPending = false;

    /**
     * Raised after the Alipay link is opened; only takeExplorerOpened clears it.
     */
    private boolean explorerOpened = false;

    /**
     * Single status event used by both the Alipay path (isAli true) and the upload path (isAli
     * false); fields set by one path, such as showProgress or hashCode, stay on the object when
     * the other path posts it.
     */
    private IdentityStatusData identityStatus;

    private QiYeAuthDataResponse qiYeAuthData;

    /**
     * Reused event; each OCR success overwrites name and no and posts it again.
     */
    private GetPicOcrCodeEvent picOcrCodeEvent;

    private ApplyCompanyEvent applyCompanyEvent;

    /**
     * Overwritten by every call that takes an activity; callbacks read this field when they run,
     * so messages and progress go to the activity passed most recently, not necessarily the one
     * that started that request.
     */
    private BaseActivity currentActivity;

    public IdentityHelper(Application application) {
        mContext = application;
    }

    /**
     * Marks the shared status as coming from the Alipay path, sets the result and posts it on the
     * default EventBus.
     */
    private void postIdentityStatus(boolean isSuccess) {
        if(identityStatus==null){
            identityStatus=new IdentityStatusData();
        }
        identityStatus.isAli=true;
        identityStatus.success=isSuccess;
        EventBus.getDefault().post(identityStatus);
    }


    /**
     * 开启支付宝活体认证
     *
     * @param token
     */
    private void startAliAuth(BaseActivity baseActivity, String token, final String banktype, final String banknumber) {
        currentActivity = baseActivity;
        // Set before the SDK starts, so a later takeAliAuthPending call can report that a
        // verification was launched.
        aliAuthPending = true;
        RealIdentityVerifier.start(token, currentActivity, new AliRPBCallBack() {
            @Override
            public void onAuthResult(int result) {
                super.onAuthResult(result);
                // Each known code shows its own message and any other code shows nothing; whatever
                // the code, the server result is queried next, so the posted status follows the
                // server's status code rather than this local code.
                switch (result) {
                    case -2:
                        currentActivity.showToast("客户端异常");
                        break;
                    case -1:
                        currentActivity.showToast("未完成认证");
                        break;
                    case 0:
                        currentActivity.showToast("认证审核中");
                        break;
                    case 1:
                        currentActivity.showToast("认证通过");
                        break;
                    case 2:
                        currentActivity.showToast("认证不通过");
                        break;
                    case 3:
                        currentActivity.showToast("您取消了实名认证");
                        break;
                    case 4:
                        currentActivity.showToast("验证系统异常！");
                        break;
                }
                // Runs for every result, including cancel, with the bank fields captured from
                // requestAliVerify.
                queryRpbResult(currentActivity, banktype, banknumber);//获取支付宝活体认证结果
            }
        });
    }

    /**
     * 开启支付宝
     *
     * @param url
     */
    private void openAlipayUrl(BaseActivity baseActivity, String url) {
        currentActivity = baseActivity;
        // The target URL is URL-encoded and appended as the url parameter of the Alipay scheme
        // link, so its own query characters do not split the outer link.
        Intent intent = IntentUtil.getExplorerIntent("alipays://platformapi/startapp?appId=20000067&url=" + StringUtil.encodeURL(url));
        currentActivity.startActivity(intent);
        // Set only after startActivity returns, so a later takeExplorerOpened call returns true
        // once.
        explorerOpened = true;
    }

    /**
     * 获取认证结果
     */
    private void queryRpbResult(BaseActivity baseActivity, final String banktype, final String banknumber) {
        currentActivity = baseActivity;
        RequestParam params = new HttpUtil.RequestParams();
        // member_id and agentid are sent once and then cleared, so a later query without a new
        // setAgentId or verifyIdentityForMember leaves them out.
        if (!StringUtil.isEmptyOrNull(memberId)) {
            params.add("member_id", memberId);
            memberId = null;
        }

        if (!StringUtil.isEmptyOrNull(agentId)) {
            params.add("agentid", agentId);
            agentId = null;
        }

        // Both bank fields are null on the plain verifyIdentity path and are then left out of the
        // query.
        if (!StringUtil.isEmptyOrNull(banktype)) {
            params.add("banktype", banktype);
        }

        if (!StringUtil.isEmptyOrNull(banknumber)) {
            params.add("banknumber", banknumber);
        }
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/ali/getalirpbresult?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();
                // Network failure, parse failure and both success branches all post a status, so a
                // subscriber on the Alipay path gets a result for each query.
                postIdentityStatus(false);
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    RpbResultResponse rpbresult = gson.fromJson(json, RpbResultResponse.class);
                    String statusCode = rpbresult.getRpbStatusCode();
                    // Only the string "1" counts as passed; any other value, including null, posts
                    // false.
                    if ("1".equals(statusCode)) {
                        postIdentityStatus(true);
                    } else  {
                        postIdentityStatus(false);
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                    postIdentityStatus(false);
                }
            }
        });
    }

    /**
     * 检验身份，没有认证会返回错误
     */
    public void queryCertification(BaseActivity baseActivity) {
        currentActivity = baseActivity;
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/certification_query?", null, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult userBaseInfo = gson.fromJson(json, ResponseResult.class);
                    // A 200 reply shows the server message and posts the Alipay-style status with
                    // true; any other code only shows the message and posts nothing. A missing api
                    // code throws inside the try and is handled as a parse error, as in the other
                    // callbacks.
                    if (userBaseInfo.getApi_code().equals("200")) {
                        currentActivity.showToast(userBaseInfo.getApi_msg());
                        postIdentityStatus(true);
                    } else {
                        currentActivity.showToast(userBaseInfo.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    public void requestCertification(BaseActivity baseActivity) {
        currentActivity = baseActivity;
        RequestParam params = new HttpUtil.RequestParams();
        // Asks the server to return the link Base64-encoded; it is decoded as UTF-8 below before
        // being opened in Alipay.
        params.add("encode", "base64");
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/certification?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    StringResponse data = gson.fromJson(json, StringResponse.class);
                    if (data.getApi_code().equals("200")) {
                        String url = new String(Base64.decode(data.data), StandardCharsets.UTF_8);
                        // On success the decoded link is opened, which also sets the
                        // explorerOpened flag.
                        openAlipayUrl(currentActivity, url);

                    } else {
                        currentActivity.showToast(data.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    /**
     * 获取银行配置列表
     */
    public void loadBankConfig() {
        // The event object is created on first use and reused afterwards; this method does not
        // restamp its hashCode, so it keeps the last value written by loadBankList.
        if (bankListData == null) {
            bankListData = new BankListData();
        }
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/config/bank?", null, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                // The failure goes only to the base callback; no message is shown here.
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                super.onSuccess(call, json);
                try {
                    Gson gson = new Gson();
                    BankListResponse bankResponse = gson.fromJson(json, BankListResponse.class);
                    if (bankResponse.getApi_code().equals("200")) {
                        // Takes the list from data, while loadBankList reads bank_list; both write
                        // into the same event object.
                        bankListData.list = bankResponse.data;
                        EventBus.getDefault().post(bankListData);
                    } else {
                        currentActivity.showToast(bankResponse.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }







    public void readPicOcr(BaseActivity baseActivity, String pic) {
        if (picOcrCodeEvent == null) {
            picOcrCodeEvent = new GetPicOcrCodeEvent();
        }
        currentActivity = baseActivity;
        RequestParam params = new HttpUtil.RequestParams();
        // The image argument is sent unchanged in scan_img.
        params.add("scan_img", pic);
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/OCR/readPic?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    GetPicOcrCodeResponse getPicOcrCodeResponse = gson.fromJson(json, GetPicOcrCodeResponse.class);
                    if (getPicOcrCodeResponse.getApi_code().equals("200")) {

                        // Only name and no are copied from the reply into the reused event before
                        // it is posted.
                        picOcrCodeEvent.name = getPicOcrCodeResponse.data.name;

                        picOcrCodeEvent.no = getPicOcrCodeResponse.data.no;
                        EventBus.getDefault().post(picOcrCodeEvent);
                        LogUtil.log("dev..." + json);
                    } else {
                        currentActivity.showToast(getPicOcrCodeResponse.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }




    public void loadCompanyInfo(BaseActivity baseActivity) {
        // The pre-created instance only serves until the first reply, because a successful parse
        // replaces the field with the parsed response.
        if (qiYeAuthData == null) {
            qiYeAuthData = new QiYeAuthDataResponse();
        }
        currentActivity = baseActivity;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/apply/companyInfo?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    qiYeAuthData = gson.fromJson(json, QiYeAuthDataResponse.class);
                    if (qiYeAuthData.getApi_code().equals("200")) {
                        // The parsed response object itself is posted as the event.
                        EventBus.getDefault().post(qiYeAuthData);
                        LogUtil.log("dev..." + json);
                    } else {
                        currentActivity.showToast(qiYeAuthData.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    public void loadBankList() {
        if (bankListData == null) {
            bankListData = new BankListData();
        }
        // Stamped at request time; a later call to this method can restamp the shared object
        // before this reply arrives.
        bankListData.hashCode = code;
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/bank/list?", null, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                super.onSuccess(call, json);
                try {
                    Gson gson = new Gson();
                    BankListResponse bankResponse = gson.fromJson(json, BankListResponse.class);
                    if (bankResponse.getApi_code().equals("200")) {
                        // Fills the shared event from bank_list, unlike loadBankConfig.
                        bankListData.list = bankResponse.bank_list;
                        EventBus.getDefault().post(bankListData);
                    } else {
                        currentActivity.showToast(bankResponse.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    /**
     * Affects only requests started after this call, because the code is copied into events when a
     * request begins.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setAgentId(String mRenZhenAgentId) {
        this.agentId = mRenZhenAgentId;
    }

    public void setTip(String tip) {
        this.tip = tip;

    }

    public void loadQuestions(BaseActivity baseActivity) {
        currentActivity = baseActivity;
        if (questionsData == null) {
            questionsData = new QuestionsData();
        }
        // Stamped before the request, so the posted event carries the code set at call time.
        questionsData.hashCode = code;
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/reply/questions?", null, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                super.onFailure(call, e);
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                super.onSuccess(call, json);
                try {
                    Gson gson = new Gson();
                    QuestionResponse questionResponse = gson.fromJson(json, QuestionResponse.class);
                    if (questionResponse.getApi_code().equals("200")) {
                        // Replaces the question data on the reused event and posts it.
                        questionsData.data = questionResponse.data;
                        EventBus.getDefault().post(questionsData);
                    } else {
                        currentActivity.showToast(questionResponse.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    public void submitAnswers(BaseActivity baseActivity, AnswerParams answerParams) {
        currentActivity = baseActivity;
        if (replySetData == null) {
            replySetData = new ReplySetData();
        }
        replySetData.hashCode = code;
        RequestParam params = new HttpUtil.RequestParams();
        // A null answer object sends the request with no answer field.
        if (answerParams != null) {
            params.add("answer", answerParams.st_answer);
        }
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/reply/setting?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                super.onFailure(call, e);
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                super.onSuccess(call, json);
                try {
                    Gson gson = new Gson();
                    ResponseResult userBaseInfo = gson.fromJson(json, ResponseResult.class);
                    if (userBaseInfo.getApi_code().equals("200")) {
                        // Posts the stored event without changing its fields; the reply message is
                        // not copied into it.
                        EventBus.getDefault().post(replySetData);
                    } else {
                        currentActivity.showToast(userBaseInfo.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    /**
     * Test-and-clear: returns true once after each startAliAuth, then false until the verifier is
     * started again.
     */
    public boolean takeAliAuthPending() {
        if (aliAuthPending) {
            aliAuthPending = false;
            return true;
        }
        return false;
    }

    /**
     * Test-and-clear: returns true once after each openAlipayUrl, then false until a link is
     * opened again.
     */
    public boolean takeExplorerOpened() {
        if (explorerOpened) {
            explorerOpened = false;
            return true;
        }
        return false;
    }

    /**
     * 请求身份认证
     *
     * @param baseActivity
     * @param name
     * @param identity
     */
    public void verifyIdentity(BaseActivity baseActivity, String name, String identity) {
        // Enters the Alipay path with no extra params and no bank fields.
        verifyIdentityWithParams(baseActivity, name, identity, null);
    }

    public void verifyIdentityWithParams(BaseActivity baseActivity, String name, String identity, HttpUtil.RequestParams extrapram) {
        requestAliVerify(baseActivity, name, identity, null, null, extrapram);
    }

    public void requestAliVerify(BaseActivity baseActivity, String name, String identity, String banktype, String banknumber, HttpUtil.RequestParams extrapram) {
        currentActivity = baseActivity;
        RequestParam params = new HttpUtil.RequestParams();
        // When extra params are given, name, ID number and member_id are added into that caller's
        // object and it is sent; otherwise a fresh object is used.
        RequestParam param = extrapram == null ? params : extrapram;
        if (!StringUtil.isEmptyOrNull(name)) {
            param.add("truename", name);
        }
        if (!StringUtil.isEmptyOrNull(identity)) {
            param.add("idcard", identity);
        }
        // memberId is sent but not cleared here; queryRpbResult clears it after the result query.
        if (!StringUtil.isEmptyOrNull(memberId)) {
            param.add("member_id", memberId);
        }
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/ali/getalirpb?", param, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();

            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    RpbVerifyResponse rpbVerifyResponse = gson.fromJson(json, RpbVerifyResponse.class);
                    if (rpbVerifyResponse.getApi_code().equals("200")) {
                        String token = rpbVerifyResponse.getToken();
                        // The token from the reply starts the SDK, and banktype and banknumber
                        // pass through to the later result query.
                        startAliAuth(currentActivity, token, banktype, banknumber);
                    } else {
                        currentActivity.showToast(rpbVerifyResponse.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }

    /**
     * 请求身份认证，给會員用的
     *
     * @param baseActivity
     * @param name
     * @param identity
     * @param userid       会员id
     */
    public void verifyIdentityForMember(BaseActivity baseActivity,String name,String identity,String userid){
        // Stored before the chain starts, because requestAliVerify reads the field when it builds
        // the request.
        this.memberId=userid;
        verifyIdentity(baseActivity,name,identity);
    }


    public void submitUserVerify(BaseActivity baseActivity, IdenSaveParam sp) {
        currentActivity = baseActivity;
        if (identityStatus == null) {
            identityStatus = new IdentityStatusData();
        }
        // Stamped before the upload, so the posted status carries the code set at call time.
        identityStatus.hashCode = code;


        // IdenSaveParam is itself the request parameter object, so its contents are sent as they
        // are; a null argument sends an empty request.
        HttpUtil.RequestParams params = sp != null ? sp : new HttpUtil.RequestParams();
        if (sp != null) {
            // Progress text is shown only when the save param holds a file.
            identityStatus.showProgress = sp.hasFile();
        }else{
            identityStatus.showProgress = false;
        }
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/userVerify?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                // Progress is dismissed before any message, on failure here and on success below.
                currentActivity.dismissProgress();
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                currentActivity.dismissProgress();
                try {
                    Gson gson = new Gson();
                    ResponseResult userBaseInfo = gson.fromJson(json, ResponseResult.class);
                    if (userBaseInfo.getApi_code().equals("200")) {
                        // Marks the status as coming from the upload path; the flag stays false
                        // until an Alipay result sets it again.
                        identityStatus.isAli = false;
                        EventBus.getDefault().post(identityStatus);
                    } else {
                        currentActivity.showToast(userBaseInfo.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }

            @Override
            public void onProgress(long current_size, long total_size, boolean speed) {
                if (identityStatus.showProgress) {
                    // Percent as a float string, for example 1 of 8 bytes gives 12.5 and all 8
                    // bytes give "100.0".
                    String val = String.valueOf(((float) current_size / total_size) * 100);
                    // Float strings below 0.001 use E notation; BigDecimal turns "1.0E-4" into
                    // "0.00010", which the next step cuts to "0.000".
                    if (val.indexOf('E') >= 0) {
                        val = new BigDecimal(val).toPlainString();
                    }
                    // Keeps at most five characters, for example 33.333336 becomes "33.33", and
                    // the text shown is the tip, a space, the number and a percent sign.
                    if (val.length() > 5) {
                        val = val.substring(0, 5);
                    }
                    currentActivity.showProgress(tip + " " + val + "%");
                }
            }
        });
    }

    public void saveCompany(BaseActivity baseActivity, QiYeSaveParams saveinfo) {
        if (applyCompanyEvent == null) {
            applyCompanyEvent = new ApplyCompanyEvent();
        }
        currentActivity = baseActivity;
        RequestParam params = new HttpUtil.RequestParams();
        // saveinfo must be non-null; each field is sent only when non-empty, so blank fields are
        // left out instead of being sent empty.
        if (!StringUtil.isEmptyOrNull(saveinfo.name)) {
            params.add("name", saveinfo.name);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.company_id)) {
            params.add("company_id", saveinfo.company_id);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.cate)) {
            params.add("cate", saveinfo.cate);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.type)) {
            params.add("type", saveinfo.type);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.license)) {
            params.add("license", saveinfo.license);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.apply_pic)) {
            params.add("apply_pic", saveinfo.apply_pic);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.owner_name)) {
            params.add("owner_name", saveinfo.owner_name);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.owner_phone)) {
            params.add("owner_phone", saveinfo.owner_phone);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.need_invoice)) {
            params.add("need_invoice", saveinfo.need_invoice);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.tax_no)) {
            params.add("tax_no", saveinfo.tax_no);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.bank)) {
            params.add("bank", saveinfo.bank);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.address)) {
            params.add("address", saveinfo.address);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.company_phone)) {
            params.add("company_phone", saveinfo.company_phone);
        }
        if (!StringUtil.isEmptyOrNull(saveinfo.phone_code)) {
            params.add("phone_code", saveinfo.phone_code);
        }
        HttpUtil.getInstance(mContext).request(ApiConfig.baseUrl + "v5/apply/company?", params, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage call, Throwable e) {
                currentActivity.showNetException();
            }

            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult userBaseInfo = gson.fromJson(json, ResponseResult.class);
                    if (userBaseInfo.getApi_code().equals("200")) {
                        // The server's message is copied into the reused event before it is
                        // posted.
                        applyCompanyEvent.msg = userBaseInfo.getApi_msg();
                        EventBus.getDefault().post(applyCompanyEvent);
                        LogUtil.log("dev..." + json);
                    } else {
                        currentActivity.showToast(userBaseInfo.getApi_msg());
                    }
                } catch (Exception e) {
                    currentActivity.showParseException();
                    HttpUtil.getInstance(mContext).handleParseError(call, json);
                }
            }
        });
    }
}
