/*
 * Collects real-name identity data (name, phone, verification code, ID number and type, bank,
 * agent, ID photos), builds one multipart parameter set and submits it by one of two paths. The
 * photo path runs UploadTask on a thread pool. The other path goes through a camera-permission
 * request and then runPendingAction, which either starts Ali certification through
 * IdentityPresenter or starts the same upload. The intent flag ISALIAUTH picks the layout and the
 * path, and views missing from that layout stay null. Results come back over EventBus:
 * CodeStatusData drives the send-code button and IdentityStatusData fills the result panel.
 */
package com.bratetix.commonapp.module.identy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;
import com.bratetix.commonapp.module.juben.PublishPlayActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.zuopin.PublishZuoPinActivity;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.config.DataPaths;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.IdcardUtils;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentityActivity extends BaseTitleActivity implements TextWatcher {
    /**
     * TYPE_SCRIPT is the value 0 that submitIdentity stores in pendingAction, which
     * runPendingAction reads as "submit".
     */
    private static final int TYPE_SCRIPT = 0;
    private static final int TYPE_WORKS = 1;
    private static final int TYPE_ALI = 2;
    private static final int NO_TYPE = -1;
    private EditText lastNameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText idNumberEdit;
    private TextView sendCodeView;

    private TextView submitView;

    private EditText bankCountEdit;
    private EditText swiftCodeEdit;
    private TextView bankNameView;

    private LinearLayout bankLayout;

    private LinearLayout agentLayout;

    private TextView agentNameView;

    private TextView zimaView;
    private TextView upView;
    private LinearLayout photoLayout;

    private LinearLayout idTypeLayout;
    private TextView idTypeView;

    private RelativeLayout photoRatioLayout;

    private View aliCheckView;
    private View aliProgressView;
    private View zimaLayout;

    private View aliTipLayout;
    private ImageView aliStatusImage;
    private TextView aliStatusView;
    private TextView aliOkView;
    private TextView aliBackView;
    private TextView aliAgainView;

    /**
     * Stays null until startAliCertify or initAliCertify creates it on first use, which is why
     * afterOnResume checks it first.
     */
    private IdentityPresenter identityVerifier;
    private VerifyCodeSender codeSender;
    /**
     * True only when the last intent carried ZIMARESULT=true; afterOnResume uses it to choose
     * between querying the result and a failure toast.
     */
    private boolean zimaResult = false;
    /**
     * Read once from ISALIAUTH in parseIntent. It picks the layout in setLayout and the submission
     * path; isAliAuth and isAliAuthDone both return it unchanged.
     */
    private boolean aliAuth = false;

    @Override
    protected void afterOnStart() {
        super.afterOnStart();
        if (photoRatioLayout != null) {
            ViewGroup.LayoutParams layoutParams = photoRatioLayout.getLayoutParams();
            // A width of zero means the view has not been measured yet, so the height is left
            // alone rather than set to zero.
            if (photoRatioLayout.getWidth() != 0) {
                // Keeps the photo frame at a 0.726 height-to-width ratio, for example a width of
                // 1000 px gives a height of 726 px.
                int height = (int) (0.726f * photoRatioLayout.getWidth());
                layoutParams.height = height;
                photoRatioLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // zimaResult comes from the "ZIMARESULT" extra, set in parseIntent or onNewIntent.
        if (identityVerifier != null && identityVerifier.consumeAliReturned()) {
            // The query runs only when the presenter reports a return through consumeAliReturned;
            // an ordinary resume does nothing.
            if (zimaResult)//刷脸成功
            {
                identityVerifier.queryCertification(this);
            } else {
                showToast("认证失败");//刷脸失败
            }
        }
    }

    /**
     * 根据 action_jump 跳转到对应的发布页面
     */
    final void handleActionJump() {
        // Only "toUploadScript" and "toUploadWorks" start a publish screen; a missing, empty or
        // other value does nothing.
        String action = getIntent().getStringExtra("action_jump");
        if (StringUtil.isEmptyOrNull(action)) {
            return;
        }
        if ("toUploadScript".equals(action)) {
            startActivity(new Intent(this, PublishPlayActivity.class));
        } else if ("toUploadWorks".equals(action)) {
            startActivity(new Intent(this, PublishZuoPinActivity.class));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshSubmitState();
    }

    private ExecutorService executor;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each choice and photo view forwards to a helper that starts another screen or dialog;
        // results come back in onActivityResult, keyed by the request code the helper used.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendVerifyCode();
                break;
            case R.id.tv_submit:
                submitIdentity();
                break;
            case R.id.iv_id_1:
                pickIdFront();
                break;
            case R.id.iv_id_2:
                pickIdBack();
                break;
            case R.id.iv_gh:
                pickHandPhoto();
                break;
            case R.id.bankLL:
                openBankChooser();
                break;
            case R.id.agentLL:
                openAgentChooser();
                break;
            case R.id.tv_zima:
                hideUploadAndSubmit();
                break;
            case R.id.tv_up:
                showUploadSection();
                break;
            case R.id.idtypeLL:
                openIdTypeChooser();
                break;
            case R.id.tv_ali_again:
                // Hides the result panel so the form beneath can be edited and submitted again.
                aliTipLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_ali_back:
            case R.id.tv_ali_ok:
                finish();
                break;
        }
    }

    private void openAgentChooser() {
        Intent intent = new Intent(this, AgentChooseActivity.class);
        // Request code 11 is matched in onActivityResult, which stores the returned CODE as
        // agentId.
        startActivityForResult(intent, 11);
    }

    private void openBankChooser() {
        Intent intent = new Intent(this, BankChooseActivity.class);
        // Request code 10 is matched in onActivityResult, which stores CODE as bankType and shows
        // or hides the account field.
        startActivityForResult(intent, 10);
    }

    private void openIdTypeChooser() {
        Intent intent = new Intent(this, IdTypeChooseActivity.class);
        // Request code 18 is matched in onActivityResult, which stores CODE as idCardType.
        startActivityForResult(intent, 18);
    }

    private void pickHandPhoto() {
        // Unlike the front and back images, the hand-held photo skips the dialog and goes straight
        // to the picker with request code 21.
        SysUtil.choosePhoto(this, 21);
    }

    private void hideUploadAndSubmit() {
        if (photoLayout != null) {
            photoLayout.setVisibility(View.INVISIBLE);
        }
        if (submitView != null) {
            submitView.setVisibility(View.INVISIBLE);
        }

        // refreshSubmitState returns true in every case, so this always goes straight on to
        // submitIdentity once the photo section is hidden.
        boolean b = refreshSubmitState();
        if (b) {
            submitIdentity();
        }
    }

    /**
     * 刷新提交按钮，最终恢复为可用
     */
    private boolean refreshSubmitState() {
        // The button is disabled and then re-enabled in the same call, so it always ends enabled.
        // The isAliAuthDone result is not used.
        submitView.setEnabled(false);
        if (!isPhotoSectionHidden()) {//需要上传图片
            isAliAuthDone();
        }
        submitView.setEnabled(true);
        return true;
    }

    private boolean isAliAuth() {
        return aliAuth;
    }

    final boolean isAliAuthDone() {
        return aliAuth;
    }

    /**
     * 点击上传之前
     */
    final boolean isPhotoSectionHidden() {
        // True only when the photo layout exists and is not VISIBLE and the layout also has the
        // v_zima view. A layout without upphotoLL or v_zima gives false, so photos count as
        // required.
        return photoLayout != null && photoLayout.getVisibility() != View.VISIBLE && zimaLayout != null;
    }

    private void sendVerifyCode() {
        // codeSender exists only after afterOnCreate has run.
        if (codeSender == null) {
            return;
        }
        codeSender.sendLoginCode(phoneEdit.getText().toString());
    }

    /**
     * Paths of the picked or captured images, used to show the thumbnails.
     */
    String frontPhotoPath;
    String backPhotoPath;
    String handPhotoPath;

    /**
     * Fresh paths under DataPaths.photoDir, each named after the current millisecond. Each is set
     * together with its picked path.
     */
    String frontUploadName;
    String backUploadName;
    String handUploadName;

    /**
     * bankType, idCardType and agentId hold the CODE extra returned by the matching chooser.
     * submitIdentity adds each one only when it is non-empty.
     */
    private String bankType;
    private String idCardType;
    private String agentId;
    private PhotoTypeDialog photoPickDialog;
    /**
     * Set by openCamera just before the camera starts, and read back when request code 3 returns.
     */
    private String cameraPath;
    String tipText;
    /**
     * Stored by submitIdentity so that startAliCertify and postVerifyRequest, which run later,
     * send the same parameters.
     */
    private HttpUtil.RequestParams requestParams;
    private void submitIdentity() {
        if (idNumberEdit != null) {
            // A negative flavor value turns the gender check off. A value of 1 requires an ID
            // number that IdcardUtils reads as 1, and any other non-negative value requires 0. A
            // number it cannot classify fails either way.
            int gender = getResources().getInteger(R.integer.flav_identity_gender);
            if (gender >= 0) {
                int genderByIdCard = IdcardUtils.getGenderByIdCard(idNumberEdit.getText().toString());
                if (gender == 1) {//boy
                    if (genderByIdCard != 1) {//无法判断或者并不是男
                        showToast(getResources().getString(R.string.Iden_idtip_gender_boy));
                        return;
                    }
                } else {
                    if (genderByIdCard != 0) {//无法判断或者并不是女
                        showToast(getResources().getString(R.string.Iden_idtip_gender_girl));
                        return;
                    }
                }
            }
        }

        tipText = getResources().getString(R.string.Iden_tip_5);
        showProgress(tipText);

        HttpUtil.RequestParams params = new HttpUtil.RequestParams();

        // The name is built in steps. nameEdit gives the start, a non-empty firstNameEdit replaces
        // it, and a non-empty lastNameEdit is appended. For example, first "A" and last "B" give
        // "AB". The name is sent only if the result is non-empty.
        String s = "";
        if (nameEdit != null) {
            s = nameEdit.getText().toString();
        }
        if (firstNameEdit != null) {
            String s1 = firstNameEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(s1)) {
                s = s1;
            }
        }
        if (lastNameEdit != null) {
            String s1 = lastNameEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(s1)) {
                s += s1;
            }
        }
        if (!StringUtil.isEmptyOrNull(s)) {
            params.add("name", s);
        }
        // Every text field below is added only when its view exists in the layout and its text is
        // non-empty, so missing fields are left out of the request rather than sent blank.
        if (phoneEdit != null) {
            String phone = phoneEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(phone)) {
                params.add("phone", phone);
            }
        }
        if (codeEdit != null) {
            String token = codeEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(token)) {
                params.add("token", token);
            }
        }
        if (idNumberEdit != null) {
            String id_card_no = idNumberEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(id_card_no)) {
                params.add("id_card_no", id_card_no);
            }
        }
        if (!StringUtil.isEmptyOrNull(idCardType)) {
            params.add("id_card_type", idCardType);
        }
        // Files are attached only when photos are required and this is not an Ali auth. The front
        // photo goes under "id_front_pic", the back photo under "id_pic" and the hand-held photo under
        // "gh_img". Each file is the cache upload name, not the picked path.
        if (!isPhotoSectionHidden()) {//需要上传图片
            if (!isAliAuthDone()) {//图片组
                if (!StringUtil.isEmptyOrNull(frontUploadName)) {
                    params.add("id_front_pic", new File(frontUploadName));
                }
                if (!StringUtil.isEmptyOrNull(backUploadName)) {
                    params.add("id_pic", new File(backUploadName));
                }
                if (!StringUtil.isEmptyOrNull(handUploadName)) {
                    params.add("gh_img", new File(handUploadName));
                }
            }
        }

        if (!StringUtil.isEmptyOrNull(bankType)) {
            params.add("banktype", bankType);
        }

        if (bankCountEdit != null) {
            String banknumber = bankCountEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(banknumber)) {
                params.add("banknumber", banknumber);
            }
        }

        if (!StringUtil.isEmptyOrNull(agentId)) {
            params.add("agentid", agentId);
        }

        if (swiftCodeEdit != null) {
            String code = swiftCodeEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(code)) {
                params.add("swift_code", code);
            }
        }

        // In the non-Ali case, the first branch runs only when photos are required and uploads at
        // once. Otherwise the permission callback ends up in startUpload through runPendingAction,
        // because aliAuth is false.
        requestParams = params;
        if (isAliAuth()) {//阿里认证，先申请相机权限
            pendingAction = TYPE_SCRIPT;
            requestCameraPermission();
        } else if (!isPhotoSectionHidden() && !isAliAuthDone()) {//上传图片
            startUpload();
        } else {
            pendingAction = TYPE_SCRIPT;
            requestCameraPermission();
        }
    }

    /**
     * Set to 1 or 2 by pickIdFront and pickIdBack, and reset to -1 after a camera result, so a
     * shot is applied only to the image that asked for it.
     */
    int pendingPhotoTarget = -1;//1/正面照 2/反面照
    /**
     * runPendingAction treats 1 and 2 alike, since both open the camera; pendingPhotoTarget
     * decides which image gets the shot.
     */
    int pendingAction = -1;//0 提交认证，1/2 打开相机

    private void startUpload() {
        if (executor == null) {
            // The pool is created lazily on the first upload and reused afterwards. Each submit
            // queues a new UploadTask bound to this activity.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new UploadTask(this));
    }

    final void startAliCertify() {
        // Only nameEdit is used here; the first and last name fields that submitIdentity combines
        // are not read.
        String name = null;
        String idNumber = null;
        if (nameEdit != null) {
            name = nameEdit.getText().toString();
        }
        if (idNumberEdit != null) {
            idNumber = idNumberEdit.getText().toString();
        }
        if (identityVerifier == null) {
            identityVerifier = new IdentityPresenter(getApplication());
        }
        if (!StringUtil.isEmptyOrNull(agentId)) {
            // The agent is passed on only when one was chosen, so an empty agentId leaves the
            // presenter's value untouched.
            identityVerifier.setAgentId(agentId);
        }
        // bankNameView and bankCountEdit are read without a null check, so the Ali layout must
        // contain both. The first two arguments are null when their fields are missing.
        identityVerifier.requestAliRpb(this, name, idNumber, bankNameView.getText().toString(),
                bankCountEdit.getText().toString(), requestParams);
    }

    final void initAliCertify() {
        if (identityVerifier == null) {
            identityVerifier = new IdentityPresenter(getApplication());
        }
        // Like startAliCertify, this creates the presenter on first use, so either method can be
        // the first to run.
        identityVerifier.requestCertification(this);
    }

    /**
     * 获得相机权限后执行待处理的操作
     */
    final void runPendingAction() {
        // Value 0 submits: by Ali certification when aliAuth is set, otherwise by upload. Any
        // value other than 0, 1 or 2 does nothing.
        if (pendingAction == 0) {
            if (isAliAuth()) {
                startAliCertify();
            } else {
                startUpload();
            }
        } else if (pendingAction == 1) {
            openCamera();
        } else if (pendingAction == 2) {
            openCamera();
        }
    }

    final void requestCameraPermission() {
        if (permissions == null) {
            // Created once and reused. CameraPermissionAction gets this activity so it can act on
            // the result.
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionAction(this));
    }

    private void openCamera() {
        // The file is named after the current millisecond under DataPaths.photoDir, and request
        // code 3 brings the result back to onActivityResult.
        cameraPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), 3);
    }


    private void pickIdFront() {
        pendingPhotoTarget = 1;
        showPhotoDialog();
    }

    private void pickIdBack() {
        pendingPhotoTarget = 2;
        showPhotoDialog();
    }

    private void showPhotoDialog() {
        // The dialog and its listener are built once and reused for both the front and the back
        // image; pendingPhotoTarget tells them apart.
        if (photoPickDialog == null) {
            photoPickDialog = new PhotoTypeDialog(this);
            photoPickDialog.setListener(new PhotoPickListener(this));
        }
        photoPickDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier photo or choice stays in place.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 12 and 13 carry a gallery pick for the front and back images. Each stores the
            // resolved path, makes a new upload name and shows the thumbnail.
            if (requestCode == 12) {
                frontPhotoPath = SysUtil.getFilePath(this, data.getData());
                frontUploadName = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, idFrontImage, frontPhotoPath);
                refreshSubmitState();
            } else if (requestCode == 13) {
                backPhotoPath = SysUtil.getFilePath(this, data.getData());
                backUploadName = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, idBackImage, backPhotoPath);
                refreshSubmitState();
            } else if (requestCode == 3) {//拍照
                // A camera result with pendingPhotoTarget at -1 changes neither image but still
                // refreshes the button and resets the target.
                if (pendingPhotoTarget == 1) {
                    frontPhotoPath = cameraPath;
                    frontUploadName = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                    ImageLoader.loadImage(this, idFrontImage, frontPhotoPath);
                } else if (pendingPhotoTarget == 2) {
                    backPhotoPath = cameraPath;
                    backUploadName = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                    ImageLoader.loadImage(this, idBackImage, backPhotoPath);
                }
                refreshSubmitState();
                pendingPhotoTarget = -1;
            } else if (requestCode == 21) {
                handPhotoPath = SysUtil.getFilePath(this, data.getData());
                handUploadName = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, cardHoldImage, handPhotoPath);
                refreshSubmitState();
            } else if (requestCode == 10) {
                String name = data.getStringExtra("NAME");
                bankType = data.getStringExtra("CODE");
                bankNameView.setText(name);
                // An empty name, or the Iden_txt_10 entry, hides the account field and shows the
                // Iden_txt_10 label. Any other bank shows the field with a hint formatted from the
                // bank name. bankType is stored from CODE in both cases.
                if (StringUtil.isEmptyOrNull(name) || name.equals(getString(R.string.Iden_txt_10))) {
                    bankCountEdit.setVisibility(View.GONE);
                    bankNameView.setText(getString(R.string.Iden_txt_10));
                } else {
                    bankCountEdit.setVisibility(View.VISIBLE);
                    bankCountEdit.setHint(String.format(getString(R.string.Iden_txt_11), name));
                }
                refreshSubmitState();
            } else if (requestCode == 18) {
                idCardType = data.getStringExtra("CODE");
                idTypeView.setText(data.getStringExtra("NAME"));
                refreshSubmitState();
            } else if (requestCode == 11) {
                agentId = data.getStringExtra("CODE");
                agentNameView.setText(data.getStringExtra("NAME"));
                refreshSubmitState();
            }
        }
    }

    private void showUploadSection() {
        // Reverses hideUploadAndSubmit, so isPhotoSectionHidden turns false and photos are
        // attached again.
        if (photoLayout != null) {
            photoLayout.setVisibility(View.VISIBLE);
        }

        if (submitView != null) {
            submitView.setVisibility(View.VISIBLE);
        }
    }

    //提交实名认证表单
    final void postVerifyRequest() {
        // Sends requestParams, which submitIdentity must already have set, as a multipart request
        // to baseUrl plus "v5/userVerify?". VerifyResponseCallback receives the reply.
        HttpUtil httpUtil = HttpUtil.getInstance(getApplication());
        httpUtil.requestMultipart(ApiConfig.baseUrl + "v5/userVerify?", requestParams, new VerifyResponseCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        // Status 2 shows the countdown text from data.time, and 3 restores the "get code" label.
        // 0, 1 and 5 show toasts, 4 and 6 show the parse and network error messages, and other
        // values are ignored.
        if (data.status == 0) {
            showToast(getResources().getString(R.string.Regist_tip_mobile));
        } else if (data.status == 1) {
            showToast(getResources().getString(R.string.Regist_tip_codeok));
        } else if (data.status == 2) {
            sendCodeView.setText(data.time);
        } else if (data.status == 3) {
            sendCodeView.setText(getResources().getString(R.string.Regist_txt_getcode));
        } else if (data.status == 4) {
            showParseException();
        } else if (data.status == 5) {
            showToast(data.msg);
        } else if (data.status == 6) {
            showNetException();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber is already in place for any event
        // posted during base setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before unregistering, while this activity is still subscribed.
        if (codeSender != null) {
            codeSender.stopCountdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only zimaResult is re-read here, so aliAuth and the layout chosen at creation stay as
        // they were.
        zimaResult = intent.getBooleanExtra("ZIMARESULT", false);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        aliAuth = intent.getBooleanExtra("ISALIAUTH", false);
        zimaResult = intent.getBooleanExtra("ZIMARESULT", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdenStatus(IdentityStatusData data) {
        // The progress started in submitIdentity is closed here, and the result panel is shown for
        // both outcomes.
        dismissProgress();
        if (aliTipLayout != null) {
            aliTipLayout.setVisibility(View.VISIBLE);
        }
        if (data.success) {
            // On success, only the OK action is offered. The status text depends on data.isAli:
            // Ali success or the default "verifying" message.
            UserActionHelper.postQueryEvent();
            if (aliTipLayout != null) {
                aliOkView.setVisibility(View.VISIBLE);
                aliBackView.setVisibility(View.INVISIBLE);
                aliAgainView.setVisibility(View.INVISIBLE);
                aliStatusImage.setSelected(true);
                aliStatusView.setText(getResources().getString(data.isAli ? R.string.Iden_tip_ali_success : R.string.default_iden_ing));
            }
        } else {
            if (aliTipLayout != null) {
                // On failure, back and retry are offered instead. Retry hides the panel again
                // through onClick.
                aliOkView.setVisibility(View.INVISIBLE);
                aliBackView.setVisibility(View.VISIBLE);
                aliAgainView.setVisibility(View.VISIBLE);
                aliStatusImage.setSelected(false);
                aliStatusView.setText(getResources().getString(R.string.Iden_tip_ali_failure));
            }
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The Ali and non-Ali layouts hold different views, so any id missing from the chosen
        // layout leaves its field null. This is why most uses are null-checked.
        backButton = (ImageView) findViewById(R.id.iv_back);
        idFrontImage = (ImageView) findViewById(R.id.iv_id_1);
        idBackImage = (ImageView) findViewById(R.id.iv_id_2);
        cardHoldImage = (ImageView) findViewById(R.id.iv_gh);
        nameEdit = (EditText) findViewById(R.id.et_name);
        firstNameEdit = (EditText) findViewById(R.id.et_name_1);
        lastNameEdit = (EditText) findViewById(R.id.et_name_2);
        phoneEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        idNumberEdit = (EditText) findViewById(R.id.et_identify);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
        bankCountEdit = (EditText) findViewById(R.id.et_count);
        bankNameView = (TextView) findViewById(R.id.tv_bank);
        swiftCodeEdit = (EditText) findViewById(R.id.et_swift_code);
        bankLayout = (LinearLayout) findViewById(R.id.bankLL);
        agentLayout = (LinearLayout) findViewById(R.id.agentLL);
        agentNameView = (TextView) findViewById(R.id.tv_agent);
        upView = (TextView) findViewById(R.id.tv_up);
        zimaView = (TextView) findViewById(R.id.tv_zima);
        photoLayout = (LinearLayout) findViewById(R.id.upphotoLL);
        idTypeLayout = (LinearLayout) findViewById(R.id.idtypeLL);
        idTypeView = (TextView) findViewById(R.id.tv_idtype);
        photoRatioLayout = (RelativeLayout) findViewById(R.id.ivid1RL);
        aliProgressView = findViewById(R.id.v_alirpb);
        zimaLayout = findViewById(R.id.v_zima);
        aliCheckView = findViewById(R.id.checkAliBefore);

        aliTipLayout = findViewById(R.id.alitipCL);//最后结果
        aliStatusImage = (ImageView) findViewById(R.id.iv_ali_status);
        aliStatusView = (TextView) findViewById(R.id.tv_ali_status);
        aliOkView = (TextView) findViewById(R.id.tv_ali_ok);
        aliBackView = (TextView) findViewById(R.id.tv_ali_back);
        aliAgainView = (TextView) findViewById(R.id.tv_ali_again);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        // aliAuth must already be read from the intent by parseIntent. While it is still
        // false, the non-Ali layout is chosen.
        if (aliAuth) {
            setContentView(R.layout.activity_identity_ali);
        } else {
            setContentView(R.layout.activity_identity);
        }
    }

    private ImageView backButton;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private ImageView cardHoldImage;
    private EditText nameEdit;
    private EditText firstNameEdit;
    private RxPermissions permissions;

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // backButton and submitView are used without null checks, so both layouts must contain
        // them.
        backButton.setOnClickListener(this);
        if (sendCodeView != null) {
            sendCodeView.setOnClickListener(this);
        }
        if (idFrontImage != null) {
            idFrontImage.setOnClickListener(this);
        }
        if (idBackImage != null) {
            idBackImage.setOnClickListener(this);
        }
        if (cardHoldImage != null) {
            cardHoldImage.setOnClickListener(this);
        }
        submitView.setOnClickListener(this);

        // Each edit box present in the layout calls back into afterTextChanged, which refreshes
        // the submit button on every keystroke.
        if (codeEdit != null) {
            codeEdit.addTextChangedListener(this);
        }
        if (idNumberEdit != null) {
            idNumberEdit.addTextChangedListener(this);
        }
        if (phoneEdit != null) {
            phoneEdit.addTextChangedListener(this);
        }
        if (nameEdit != null) {
            nameEdit.addTextChangedListener(this);
        }
        if (firstNameEdit != null) {
            firstNameEdit.addTextChangedListener(this);
        }
        if (lastNameEdit != null) {
            lastNameEdit.addTextChangedListener(this);
        }
        if (bankCountEdit != null) {
            bankCountEdit.addTextChangedListener(this);
        }
        if (bankLayout != null) {
            bankLayout.setOnClickListener(this);
        }
        if (agentLayout != null) {
            agentLayout.setOnClickListener(this);
        }

        if (zimaView != null) {
            zimaView.setOnClickListener(this);
        }
        if (upView != null) {
            upView.setOnClickListener(this);
        }
        if (idTypeLayout != null) {
            idTypeLayout.setOnClickListener(this);
        }
        if (aliAgainView != null) {
            aliAgainView.setOnClickListener(this);
        }
        if (aliBackView != null) {
            aliBackView.setOnClickListener(this);
        }
        if (aliOkView != null) {
            aliOkView.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The sender is created once, and restartCountdown runs on each afterOnCreate. Until then
        // sendVerifyCode does nothing.
        if (codeSender == null) {
            codeSender = new VerifyCodeSender(getApplication());
        }
        codeSender.restartCountdown();
    }

}
