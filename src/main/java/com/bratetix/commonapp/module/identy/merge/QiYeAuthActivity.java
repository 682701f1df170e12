/*
 * Runs an enterprise identity application form. A serializable "data" extra pre-fills the form for
 * editing, or a fresh QiYeSaveParams starts a new application. Category and industry come from a
 * label-picker activity. Two images, a license and an application picture, come from a gallery
 * picker or the camera. Each is uploaded to OSS, its path is stored in saveParams, and it is sent
 * for OCR, whose event fills the name and ID fields. A verification code goes to the operator
 * phone, and CodeStatusData events drive the send button. Submit copies the inputs into saveParams
 * for IdentityPresenter, and ApplyCompanyEvent opens the success screen.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;
import com.bratetix.commonapp.module.identy.IdentityPresenter;
import com.bratetix.commonapp.module.identy.merge.pojo.ApplyCompanyEvent;
import com.bratetix.commonapp.module.identy.merge.pojo.GetPicOcrCodeEvent;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.regex.Pattern;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the click listener for every tappable view and the EventBus subscriber for
 * upload, removal, OCR, code-status and submit results. It only receives these between onCreate
 * and onDestroy.
 */
public class QiYeAuthActivity extends BaseTitleActivity {

    private ImageView backIcon;
    private TextView titleText;
    private EditText nameEdit;
    private EditText companyIdEdit;
    private TextView cateText;
    private LinearLayout cateLayout;
    private LinearLayout typeLayout;
    private TextView typeText;
    private ImageView licensePicView;
    private ImageView applyPicView;
    private EditText ownerNameEdit;
    private EditText ownerPhoneEdit;
    private EditText phoneCodeEdit;
    private TextView sendCodeText;
    private LinearLayout needInvoiceLayout;
    TextView needInvoiceText;
    private EditText taxNoEdit;
    private EditText bankEdit;
    private EditText addressEdit;
    private EditText companyPhoneEdit;
    private ImageView clauseStatusView;
    private TextView readHintText;
    private TextView submitText;
    private LinearLayout bottomLayout1;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private LinearLayout bottomLayout4;
    private View bottomView1;
    private View bottomView2;
    private View bottomView3;
    private View bottomView4;
    private String selectedCate;
    private String selectedType;
    private String currentPicPath;
    /**
     * The picker is asked for at most this many images; handlePickedPics uses only the first one
     * it gets back in any case.
     */
    private int maxPicCount = 1;
    private PhotoTypeDialog pickDialog;
    private RxPermissions permissionHelper;
    private ArrayList<PhotoDataItem> photoList;
    /**
     * Set on each image tap, before the pick dialog opens. When an upload result comes back, this
     * view's id decides whether it fills the license slot or the application-picture slot, so a
     * new tap before the result arrives changes which slot it lands in.
     */
    private ImageView currentPicView;
    private String currentPicName;
    private NeedInvoiceDialog invoiceDialog;
    private IdentityPresenter applyHelper;
    private FileUploader uploader;
    private OssCache ossCache;

    /**
     * Copied into the static OssCache.upload_file_aliyun_filedir the first time uploadFile or
     * deleteOssFile runs, so it is shared state rather than private to this screen.
     */
    private String ossFileDir = OssCache.upload_file_aliyun_play;
    /**
     * Name of the most recent upload. onUpLoadFileResult ignores any result whose tempname
     * differs, so only the latest upload is applied.
     */
    private String uploadTempName;
    /**
     * OSS names, without a leading slash, of this session's current upload for each slot. They are
     * used to delete the previous file when a slot is replaced, and both start null even when
     * editing saved data.
     */
    private String licenseTempName;
    private String applyPicTempName;
    /**
     * Source path used when request code 3 returns; this class only reads it, and it is
     * package-private.
     */
    String picPath;
    /**
     * Null after parseIntent means a new application; non-null means editing. It also collects
     * every input before submit.
     */
    QiYeSaveParams saveParams;
    private VerifyCodeSender codeHelper;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra yields null here, which initViews replaces with an empty QiYeSaveParams.
        saveParams = (QiYeSaveParams) intent.getSerializableExtra("data");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiye_auth);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // Every listener is this activity, so all taps end up in onClick.
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        cateLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        licensePicView.setOnClickListener(this);
        applyPicView.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        needInvoiceLayout.setOnClickListener(this);
        clauseStatusView.setOnClickListener(this);
        submitText.setOnClickListener(this);


    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.et_name);
        companyIdEdit = (EditText) findViewById(R.id.et_company_id);
        cateLayout = (LinearLayout) findViewById(R.id.cateLL);
        cateText = (TextView) findViewById(R.id.tv_cate);
        typeLayout = (LinearLayout) findViewById(R.id.typeLL);
        typeText = (TextView) findViewById(R.id.tv_type);
        licensePicView = (ImageView) findViewById(R.id.iv_pic_1);
        applyPicView = (ImageView) findViewById(R.id.iv_pic_2);
        ownerNameEdit = (EditText) findViewById(R.id.et_owner_name);
        ownerPhoneEdit = (EditText) findViewById(R.id.et_owner_phone);
        phoneCodeEdit = (EditText) findViewById(R.id.et_phone_code);
        sendCodeText = (TextView) findViewById(R.id.tv_sendcode);
        needInvoiceLayout = (LinearLayout) findViewById(R.id.needInvoiceLL);
        needInvoiceText = (TextView) findViewById(R.id.tv_need_invoice);
        taxNoEdit = (EditText) findViewById(R.id.et_tax_no);
        bankEdit = (EditText) findViewById(R.id.et_bank);
        addressEdit = (EditText) findViewById(R.id.et_address);
        companyPhoneEdit = (EditText) findViewById(R.id.et_company_phone);
        clauseStatusView = (ImageView) findViewById(R.id.iv_clause_status);
        readHintText = (TextView) findViewById(R.id.tv_read_hint);
        submitText = (TextView) findViewById(R.id.tv_submit);
        bottomLayout1 = (LinearLayout) findViewById(R.id.bottomLL_1);
        bottomLayout2 = (LinearLayout) findViewById(R.id.bottomLL_2);
        bottomLayout3 = (LinearLayout) findViewById(R.id.bottomLL_3);
        bottomLayout4 = (LinearLayout) findViewById(R.id.bottomLL_4);
        bottomView1 = findViewById(R.id.bottomV_1);
        bottomView2 = findViewById(R.id.bottomV_2);
        bottomView3 = findViewById(R.id.bottomV_3);
        bottomView4 = findViewById(R.id.bottomV_4);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The pick list is rebuilt on every run of initViews and is cleared again on each picker
        // result.
        photoList = new ArrayList<>();
        // The code sender is created once, before sendVerifyCode can run; sendVerifyCode silently
        // does nothing while it is null.
        if (codeHelper == null) {
            codeHelper = new VerifyCodeSender(getApplication());
        }
        codeHelper.restartCountdown();

        // The title shows whether the screen is creating or editing; the check must come before
        // saveParams is replaced by a blank object.
        if (saveParams == null) {
            saveParams = new QiYeSaveParams();
            titleText.setText(getString(R.string.apply_company_title));
        } else {
            titleText.setText(getString(R.string.apply_company_title_edit));
        }
        showSavedData();

    }

    /**
     * Each field is written only when the saved value is non-empty and its view was found, so
     * blank saved values leave the layout defaults in place.
     */
    private void showSavedData() {
        if (!StringUtil.isEmptyOrNull(saveParams.name) && nameEdit != null) {
            nameEdit.setText(saveParams.name);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.company_id) && companyIdEdit != null) {
            companyIdEdit.setText(saveParams.company_id);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.cate) && cateText != null) {
            selectedCate = saveParams.cate;
            cateText.setText(saveParams.cate);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.type) && typeText != null) {
            selectedType = saveParams.type;
            typeText.setText(saveParams.type);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.license) && licensePicView != null) {
            // Saved image paths are relative, with a leading slash from onUpLoadFileResult, so the
            // OSS domain is prefixed to build a loadable address.
            ImageLoader.loadImage(this, licensePicView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.license);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.apply_pic) && applyPicView != null) {
            ImageLoader.loadImage(this, applyPicView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.apply_pic);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.owner_name) && ownerNameEdit != null) {
            ownerNameEdit.setText(saveParams.owner_name);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.owner_phone) && ownerPhoneEdit != null) {
            ownerPhoneEdit.setText(saveParams.owner_phone);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.need_invoice) && needInvoiceText != null) {
            needInvoiceText.setText(saveParams.need_invoice);
        }
        // Any non-empty need_invoice other than "0" counts as needing an invoice. For example, "1"
        // takes the show branch, while null, "" or "0" take the hide branch.
        if (!StringUtil.isEmptyOrNull(saveParams.need_invoice) && !saveParams.need_invoice.equals("0")) {
            showInvoiceFields();
        } else {
            hideInvoiceFields();
        }
        if (!StringUtil.isEmptyOrNull(saveParams.tax_no) && taxNoEdit != null) {
            taxNoEdit.setText(saveParams.tax_no);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.bank) && bankEdit != null) {
            bankEdit.setText(saveParams.bank);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.address) && addressEdit != null) {
            addressEdit.setText(saveParams.address);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.company_phone) && companyPhoneEdit != null) {
            companyPhoneEdit.setText(saveParams.company_phone);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The agreement box starts unchecked, so submit is refused until the user taps it.
        clauseStatusView.setSelected(false);
        setupAgreementText();
    }

    private void setupAgreementText() {
        String prefix = getString(R.string.apply_company_txt_15);
        String agree = getString(R.string.apply_company_txt_16);
        String org = getString(R.string.apply_company_txt_17);
        String clauseName = getString(R.string.apply_company_txt_19);

        // The hint is prefix + agree + org, and only the middle agree part is clickable and
        // recoloured.
        SpannableString spannableString = new SpannableString(prefix + agree + org);
        ForegroundColorSpan foreColor = new ForegroundColorSpan(getResources().getColor(R.color.btn_color_no));


        // With a 4-character prefix and a 6-character agree text, both spans cover [4, 10),
        // exactly the agree text; SPAN_EXCLUSIVE_EXCLUSIVE stops them growing if text is inserted
        // at either edge.
        spannableString.setSpan(new AgreementSpan(this, clauseName), prefix.length(), (prefix + agree).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foreColor, prefix.length(), (prefix + agree).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        // LinkMovementMethod must be set, or the TextView would not pass taps on to the clickable
        // AgreementSpan.
        readHintText.setMovementMethod(LinkMovementMethod.getInstance());
        readHintText.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below only handles this screen's own
        // view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clause_status:
                // Toggling the selected state is the only record of agreement; isAgreementChecked
                // reads it on submit.
                if (clauseStatusView.isSelected()) {
                    clauseStatusView.setSelected(false);

                } else {
                    clauseStatusView.setSelected(true);
                }
                break;
            case R.id.tv_sendcode:
                String phone = ownerPhoneEdit.getText().toString();
                // The phone is checked locally before any request is made. An invalid number only
                // shows a toast, and no code is sent.
                if (isValidPhone(phone)) {
                    sendVerifyCode();
                } else {
                    showToast("请输入正确的运营者手机号");
                }

                break;
            case R.id.tv_submit:
                // Order matters: agreement first, then input collection, which also validates, and
                // the request is made only if both pass. A failed check leaves saveParams partly
                // updated.
                if (!isAgreementChecked()) {
                    return;
                }
                if (!collectInputs()) {
                    return;
                }
                submitApply();
                break;
            case R.id.iv_pic_1:
                // The target image view is recorded before the dialog opens, because the upload
                // result handlers route the path by this view's id.
                currentPicView = licensePicView;
                showPickDialog(maxPicCount);
                break;
            case R.id.iv_pic_2:
                currentPicView = applyPicView;
                showPickDialog(maxPicCount);
                break;
            case R.id.cateLL:
                Intent intent = new Intent(this, SelectMultiLabelActivity.class);
                // Request code 121 with TYPE 17 is the category picker, and 122 with TYPE 18 below
                // is the industry picker. The current selection is passed so the picker can show
                // it, and onActivityResult matches on these codes.
                intent.putExtra("TYPE", 17);
                intent.putExtra("TITLE", "企业类别");
                intent.putExtra("select_label_name", selectedCate);
                startActivityForResult(intent, 121);
                break;
            case R.id.typeLL:
                Intent intent2 = new Intent(this, SelectMultiLabelActivity.class);
                intent2.putExtra("TYPE", 18);
                intent2.putExtra("TITLE", "行业分类");
                intent2.putExtra("select_label_name", selectedType);
                startActivityForResult(intent2, 122);
                break;
            case R.id.needInvoiceLL:
                showInvoiceDialog();

                break;
            default:
        }
    }

    /**
     * Accepts only an 11-digit string: an allowed three-digit prefix followed by exactly eight
     * digits. For example, "13812345678" matches through 13[0-9]; "15412345678" fails because
     * 15[^4] rejects a 4; "1381234567" fails with only seven trailing digits; null or empty
     * returns false before any matching.
     */
    public static boolean isValidPhone(String phone) {
        if (StringUtil.isEmptyOrNull(phone)) {
            return false;
        }
        String regex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return phone.matches(regex);
    }

    /**
     * A field overwrites saveParams only when it is non-empty. Clearing a field that was
     * pre-filled therefore keeps the old saved value. Category and type are taken from the
     * displayed label text. Returns false only for a name with digits or an invalid company phone.
     */
    private boolean collectInputs() {
        if (!StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            if (!checkCompanyName(nameEdit.getText().toString())) {
                return false;
            }
            saveParams.name = nameEdit.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(companyIdEdit.getText().toString())) {
            saveParams.company_id = companyIdEdit.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(cateText.getText().toString())) {
            saveParams.cate = cateText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(typeText.getText().toString())) {
            saveParams.type = typeText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(ownerNameEdit.getText().toString())) {
            saveParams.owner_name = ownerNameEdit.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(ownerPhoneEdit.getText().toString())) {
            saveParams.owner_phone = ownerPhoneEdit.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(phoneCodeEdit.getText().toString())) {
            saveParams.phone_code = phoneCodeEdit.getText().toString();
        }
        // Invoice fields are collected only when need_invoice is non-empty and not "0"; otherwise
        // they keep whatever values saveParams already held.
        if (!StringUtil.isEmptyOrNull(saveParams.need_invoice) && !saveParams.need_invoice.equals("0")) {
            if (!StringUtil.isEmptyOrNull(taxNoEdit.getText().toString())) {
                saveParams.tax_no = taxNoEdit.getText().toString();
            }
            if (!StringUtil.isEmptyOrNull(bankEdit.getText().toString())) {
                saveParams.bank = bankEdit.getText().toString();
            }
            if (!StringUtil.isEmptyOrNull(addressEdit.getText().toString())) {
                saveParams.address = addressEdit.getText().toString();
            }
            if (!StringUtil.isEmptyOrNull(companyPhoneEdit.getText().toString())) {
                // The company phone, when given, must pass the same mobile-number pattern as the
                // operator phone, or collection stops with a toast.
                if (isValidPhone(companyPhoneEdit.getText().toString())) {
                    saveParams.company_phone = companyPhoneEdit.getText().toString();
                } else {
                    showToast("请输入正确的公司电话");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The trimmed copy is used only for this check; collectInputs stores the untrimmed text.
     */
    private boolean checkCompanyName(String name) {//机构名称中不能包含数字
        name = name.trim();
        char[] manualInput = name.toCharArray();
        for (int i = 0; i < manualInput.length; i++) {
            String tmp = new String(String.valueOf(manualInput[i]));
            // Each one-character string is matched on its own, and a single character matches
            // [0-9]* only if it is a digit. For example, "ABC1" fails at '1', while "A B" passes.
            if (Pattern.compile("[0-9]*").matcher(tmp).matches()) {
                showToast("机构名称中不能包含数字");
                return false;
            }
        }
        return true;
    }

    private void submitApply() {
        // The presenter is created lazily and shared with applyWithPath; the submit result comes
        // back as an ApplyCompanyEvent.
        if (applyHelper == null) {
            applyHelper = new IdentityPresenter(getApplication());
        }
        applyHelper.submitCompany(this, saveParams);
    }

    private boolean isAgreementChecked() {
        // A missing checkbox view counts as agreed, so submission is not blocked.
        if (clauseStatusView == null) {
            return true;
        }
        if (clauseStatusView.isSelected()) {
            return true;
        }
        showToast(getResources().getString(R.string.Login_txt_agree_tip));
        return false;
    }

    /**
     * Does nothing until codeHelper exists, which initViews ensures.
     */
    private void sendVerifyCode() {
        if (codeHelper == null) {
            return;
        }
        // Progress, countdown and error feedback for this request come back as CodeStatusData
        // events handled by onCodeStatus.
        codeHelper.sendLoginCode(ownerPhoneEdit.getText().toString());
    }

    final void showInvoiceFields() {
    }

    final void hideInvoiceFields() {
    }

    private void showInvoiceDialog() {
        // The dialog and its handler are built once and reused on later taps, so the handler keeps
        // this activity for the dialog's lifetime.
        if (invoiceDialog == null) {
            invoiceDialog = new NeedInvoiceDialog(this);
            invoiceDialog.setListener(new InvoiceChoiceHandler(this));

        }
        invoiceDialog.show();
    }

    private void showPickDialog(int maxCount) {
        if (pickDialog == null) {
            pickDialog = new PhotoTypeDialog(this);
        }
        // The dialog is reused, but the listener is replaced on every call so the latest maxCount
        // applies.
        pickDialog.setListener(new DialogCallbackHandler(this, maxCount));

        pickDialog.show();
    }

    public void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // The RxPermissions helper is created once; the camera permission result goes to
        // CameraPhotoObserver, which holds this activity.
        permissionHelper.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPhotoObserver(this));
    }

    final void openMultiPicker(int maxCount) {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", maxCount);
        // An empty PICS list opens the picker with nothing preselected; its result returns under
        // request code 2.
        intent.putExtra("PICS", new ArrayList<String>());
        startActivityForResult(intent, 2);
    }

    private void handlePickedPics(Intent data, ArrayList<PhotoDataItem> photoDataItemList) {
        ArrayList<String> sl = data.getStringArrayListExtra("PICS");
        // The shared list is cleared before refilling, so it only ever holds the latest pick.
        photoDataItemList.clear();
        if (sl != null && sl.size() != 0) {
            for (String s : sl) {
                PhotoDataItem photoDataItem = new PhotoDataItem(s);
                photoDataItemList.add(photoDataItem);
            }
        }
        // An empty or missing PICS result returns here, leaving the image view and upload state
        // unchanged.
        if (photoDataItemList.isEmpty()) {
            return;
        }
        // Only the first picked path is shown and uploaded, to the view chosen by currentPicView.
        currentPicPath = photoDataItemList.get(0).path;
        ImageLoader.loadImage(this, currentPicView, photoDataItemList.get(0).path);
        currentPicName = getFileSuffix(currentPicPath);
        uploadFile(currentPicPath, currentPicName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so the previous selections and images
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 121:
                    // An empty label from the picker is ignored, so the earlier category remains
                    // rather than being cleared.
                    if (!StringUtil.isEmptyOrNull(data.getStringExtra("select_label_name"))) {
                        selectedCate = data.getStringExtra("select_label_name");
                        cateText.setText(data.getStringExtra("select_label_name"));
                    }
                    break;
                case 122:
                    if (!StringUtil.isEmptyOrNull(data.getStringExtra("select_label_name"))) {
                        selectedType = data.getStringExtra("select_label_name");
                        typeText.setText(data.getStringExtra("select_label_name"));
                    }
                    break;
                case 2:
                    handlePickedPics(data, photoList);
                    break;
                case 3:
                    loadPicFromPath();
                    break;

            }
        }
    }

    /**
     * Same display-and-upload path as handlePickedPics, but the source is picPath. If that is
     * empty, getFileSuffix shows a toast and uploadFile skips the upload.
     */
    private void loadPicFromPath() {
        currentPicPath = picPath;
        ImageLoader.loadImage(this, currentPicView, currentPicPath);
        currentPicName = getFileSuffix(currentPicPath);
        uploadFile(currentPicPath, currentPicName);
    }

    /**
     * Takes the name after the last '/', splits it on dots, and returns "." plus the last part.
     * For example, "/sdcard/DCIM/a.b.jpg" gives "a.b.jpg", then ["a","b","jpg"], then ".jpg".
     * "/x/photo" gives one part, so it returns "". Since split drops trailing empty strings,
     * "/x/a." also returns "".
     */
    public String getFileSuffix(String path) {
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("文件名为空");
            return "";
        }
        String[] s = path.substring(path.lastIndexOf('/') + 1).split("\\.");//点在正则中需要转义
        if (s.length < 2) {
            return "";
        }
        return "." + lastSegment(s);
    }

    /**
     * The caller only passes arrays of two or more parts, so the first branch is the one taken
     * here.
     */
    private String lastSegment(String[] strings) {
        if (strings.length > 1) {
            return strings[strings.length - 1];
        } else {
            return strings[0];
        }
    }

    private void uploadFile(String path, String fileSuffix) {

        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        // The OSS cache and the static upload directory are set together, once, on first use;
        // deleteOssFile repeats the same setup.
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = ossFileDir;
        }

        if (!StringUtil.isEmptyOrNull(path)) {
            // The name is the user id, an underscore, the current milliseconds and the suffix. For
            // example, user 42 at 123456 ms with ".jpg" gives "42_123456.jpg". Storing it here
            // makes any older pending upload's result be ignored.
            uploadTempName = UserCache.getInstance().getCache().userid + "_"
                    + DateUtil.getCurrentMS() + fileSuffix;
            uploader.uploadFile(this, path,
                    null, ossCache,
                    uploadTempName, getResources().getString(R.string.up_files_ing));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib result) {
        // The progress indicator is dismissed for every result, including ones that are then
        // ignored because their name is stale.
        dismissProgress();
        if (result.tempname.equals(uploadTempName)) {
            // If the directory were "img/", tempname "42_123456.jpg" gives pic
            // "/img/42_123456.jpg", while the recorded OSS name drops the leading slash.
            String pic = "/" + OssCache.upload_file_aliyun_filedir + result.tempname;
            // Recording comes first, because it deletes the slot's previous file. Then the new
            // path is stored in saveParams, and OCR runs on it. Both image slots trigger OCR.
            recordPicTempName(OssCache.upload_file_aliyun_filedir + result.tempname);
            setLicensePath(result.tempname, pic);
            applyWithPath(pic);
        }

    }

    private void setLicensePath(String tmpName, String path) {

        // The upload is assigned to the slot whose view was last tapped; any other view id changes
        // nothing.
        switch (currentPicView.getId()) {
            case R.id.iv_pic_1:
                saveParams.license = path;
                break;
            case R.id.iv_pic_2:
                saveParams.apply_pic = path;
                break;
            default:
        }


    }

    private void recordPicTempName(String name) {
        switch (currentPicView.getId()) {
            case R.id.iv_pic_1:
                // Replacing an image deletes the earlier upload of this session from OSS, so at
                // most one file per slot remains. Files from pre-filled saved data are not tracked
                // here and are never deleted.
                if (StringUtil.isEmptyOrNull(licenseTempName)) {
                    licenseTempName = name;
                } else {
                    deleteOssFile(licenseTempName);
                    licenseTempName = name;
                }
                break;
            case R.id.iv_pic_2:
                if (StringUtil.isEmptyOrNull(applyPicTempName)) {
                    applyPicTempName = name;
                } else {
                    deleteOssFile(applyPicTempName);
                    applyPicTempName = name;
                }
                break;
        }

    }

    private void applyWithPath(String path) {
        if (applyHelper == null) {
            applyHelper = new IdentityPresenter(getApplication());
        }
        // The OCR result comes back as a GetPicOcrCodeEvent, which overwrites the name and ID
        // fields.
        applyHelper.readOcrPic(this, path);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib result) {
        // Receives results of deleteOssFile; beyond logging the removed name, no state changes.
        LogUtil.log("chai...remove..." + result.tempname);
        if (result.tempname.equals(licenseTempName)) {

        } else if (result.tempname.equals(applyPicTempName)) {

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyCompanyEvent(ApplyCompanyEvent event) {
        if (!StringUtil.isEmptyOrNull(event.msg)) {
            showToast(event.msg);
        }
        // Any ApplyCompanyEvent opens the success screen and closes this form, whether or not it
        // carries a message.
        Intent intent = new Intent(this, UploadQiYeSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the same lazy setup as uploadFile, so the static upload directory is set before a
     * removal is requested.
     */
    private void deleteOssFile(String fileName) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = ossFileDir;
        }
        uploader.removeFile(this, ossCache, fileName, getResources().getString(R.string.up_delete_ing));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the subscriber methods are live before
        // the base class's creation logic runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before unregistering, so it no longer drives this screen's send
        // button once it is destroyed.
        if (codeHelper != null) {
            codeHelper.stopCountdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPicOcrCodeEvent(GetPicOcrCodeEvent event) {
        if (event == null) {
            return;
        }
        // OCR output replaces whatever the user typed in both fields; the name is still checked
        // for digits on submit.
        nameEdit.setText(event.name);
        companyIdEdit.setText(event.no);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        // Statuses 2 and 3 switch the send button between the countdown text and the original
        // label. Statuses 4 and 6 show and hide the progress indicator. Statuses 0, 1 and 5 show
        // toasts. Any other status is ignored.
        switch (data.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeText.setText(data.time);
                break;
            case 3:
                sendCodeText.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showProgress();
                break;
            case 5:
                showToast(data.msg);
                break;
            case 6:
                dismissProgress();
                break;

        }


    }

}
