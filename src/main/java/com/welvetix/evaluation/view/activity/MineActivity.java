/*
 * Profile screen that loads the user's profile once in onCreate and the unread message count on
 * every resume, and lets the user replace the avatar. Tapping the head asks AndPermission for the
 * camera under request code 100. When that is granted, showPop offers either the camera or the
 * gallery. Either result is cropped through ImageUtils.cropImageUri under request code 103, and
 * that result loads the cropped file into iv_head and uploads it. Each step writes and reads the
 * shared ImageUtils.file_photo, so createNewFile has to run before a capture or a gallery crop.
 * The back icon and the back key both start MainActivity, because MainActivity finished itself
 * when it opened this screen.
 */
package com.welvetix.evaluation.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.MyMessageMvpView;
import com.welvetix.evaluation.contract.UserCenterMvpView;
import com.welvetix.evaluation.model.net.bean.MyMessage;
import com.welvetix.evaluation.model.net.bean.UserProfile;
import com.welvetix.evaluation.presenter.MessagePresenter;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.welvetix.evaluation.utils.ImageUtils;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.welvetix.evaluation.view.popwin.CameraPopu;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class MineActivity extends AppCompatActivity implements UserCenterMvpView,MyMessageMvpView{

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.rl_recorder)
    RelativeLayout rl_recorder;
    @BindView(R.id.rl_quan)
    RelativeLayout rl_quan;
    @BindView(R.id.rl_msg)
    RelativeLayout rl_msg;
    @BindView(R.id.rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.tv_quan)
    TextView tv_quan;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private CameraPopu cameraPopu;

    private UserPresenter userPresenter;
    /**
     * Request codes used by onActivityResult: 22 for the gallery, 11 for the camera, and 200 for
     * the settings dialog. The literals 1 (SetActivity) and 103 (crop) are used alongside them.
     */
    private static final int REQUEST_CODE_PHOTO = 22;
    public static final int REQUEST_CODE_CAMERA = 11;
    private  static final int REQUEST_CODE_SETTING = 200;
    private  TokenErrorDialog tokenErrorDialog;
    private ErrorDialog dialog;
    private MessagePresenter messagePresenter;
    private List<MyMessage.DataBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);

        // Passing this makes the activity the presenter's view, so the profile arrives in
        // setUserData.
        userPresenter = new UserPresenter();
        userPresenter.getUserProfile(this);
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * AndPermission shows this when a rationale is needed. Yes resumes the camera request; No
     * cancels it, which leads to getPermissionNo.
     */
    private RationaleListener rationaleListener =new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(MineActivity.this)
                    .setTitle("温馨提醒")
                    .setMessage("建议打开您的相机权限")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    })
                    .show();
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.rl_recorder, R.id.rl_quan, R.id.rl_msg, R.id.rl_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(MineActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.iv_head:
                // callback(this) lets AndPermission find the methods annotated with request code
                // 100 on this activity.
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(Manifest.permission.CAMERA)
                        .rationale(rationaleListener)
                        .callback(this)
                        .start();
                break;
            case R.id.rl_recorder:

                startActivity(new Intent(MineActivity.this,HistoryListActivity.class));
                break;
            case R.id.rl_quan:
                startActivity(new Intent(MineActivity.this,GiftQuanActivity.class));
                break;
            case R.id.rl_msg:
                startActivity(new Intent(MineActivity.this,MyMessageActivity.class));
                break;
            case R.id.rl_set:
                Intent intent = new Intent(MineActivity.this, SetActivity.class);
                // Request code 1 matches the nickname case in onActivityResult.
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * 成功回调的方法，用注解即可，里面的数字是requestCode。
     */
    @PermissionYes(100)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Runs only after the camera is granted. Because the popup offers both sources, picking
        // from the gallery also needs the camera grant first.
        showPop();
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是requestCode。
     */
    @PermissionNo(100)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // Shown only when the permission is permanently denied; an ordinary denial does
            // nothing. The dialog's result code 200 falls to the default case in onActivityResult.
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .show();
        }
    }
    private void showPop() {
        cameraPopu = new CameraPopu(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancle:
                        cameraPopu.dismiss();
                        break;
                    case R.id.camera:
                        // Capturing needs mounted external storage because the photo goes to
                        // ImageUtils.file_photo. When storage is not mounted, a toast is shown and
                        // the popup is still dismissed.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // A fresh file is created before its Uri is built, so the camera
                            // writes to a new file_photo.
                            ImageUtils.createNewFile();
                            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageUtils.file_photo));
                            startActivityForResult(getImageByCamera, REQUEST_CODE_CAMERA);
                        } else {
                            Toast.makeText(MineActivity.this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                        }
                        cameraPopu.dismiss();
                        break;
                    case R.id.photo:
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        // 如果朋友们要限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentFromGallery, REQUEST_CODE_PHOTO);
                        cameraPopu.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        cameraPopu.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1://修改昵称
                // RESULT_OK is checked first, so a cancelled SetActivity with null data is skipped
                // before data is read.
                if (resultCode == RESULT_OK && data.getStringExtra("userName") != null) {
                    String userName = data.getStringExtra("userName");
                    tv_name.setText(userName);
                }
                break;
            case REQUEST_CODE_CAMERA:
                // A cancelled capture leaves file_photo empty, so nothing is cropped.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // 获取File对象:
                Uri uri1 = Uri.fromFile(ImageUtils.file_photo);
                // The camera photo is cropped in place: the same Uri is both source and output, at
                // 480 by 480.
                Intent intent_photo = ImageUtils.cropImageUri(uri1, 480, 480, false, uri1);
                startActivityForResult(intent_photo, 103);
                break;
            case REQUEST_CODE_PHOTO:
                if (data != null) {
                    Uri uritempFile = data.getData();

                    // The picked image is cropped into a newly created file_photo; the gallery's
                    // own file is left untouched.
                    ImageUtils.createNewFile();
                    Uri uri = Uri.fromFile(ImageUtils.file_photo);
                    Intent intent_photo1 = ImageUtils.cropImageUri(uritempFile, 480, 480, false, uri);
                    startActivityForResult(intent_photo1, 103);
                }
                break;
            // Both the camera and the gallery path end here. The image is read from file_photo
            // rather than from data, so file_photo must still point at the file set up before the
            // crop.
            case 103:
                if (data != null) {
                    // 根据返回码得到头像url
                    Uri uri = Uri.fromFile(ImageUtils.file_photo);
                    if (uri != null) {
                        iv_head.destroyDrawingCache();
                        Glide.with(this).load(uri).error(R.drawable.default_photo).into(iv_head);
                        //上传图片
                        userPresenter.uploadImg(ImageUtils.file_photo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserData(UserProfile userProfile) {
        // A 200 shows the nickname, and the avatar only when avatar_url is non-empty; a 401 shows
        // the token dialog; any other code changes nothing.
        if (userProfile.code == 200){
            Log.e("photo","setUserData: "+userProfile.data.profile.nickname);
            tv_name.setText(userProfile.data.profile.nickname);//昵称
            if (userProfile.data.profile.avatar_url!=null&&!userProfile.data.profile.avatar_url.isEmpty()){
                Log.e("phoneaddress","setUserData: "+userProfile.data.profile.avatar_url);
                Glide.with(this).load(userProfile.data.profile.avatar_url).into(iv_head);//展示头像
            }

        }else if (userProfile.code == 401){
            tokenErrorDialog = new TokenErrorDialog(MineActivity.this,userProfile.message);
            tokenErrorDialog.show();
        }

    }

    @Override
    public void onGetDataCompleted() {
    }

    /**
     * The error dialog's confirm returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Any
     * exception thrown while building or showing the dialog is swallowed.
     */
    @Override
    public void onGetDataError(Throwable e) {
        try {
            dialog =new ErrorDialog(MineActivity.this, R.style.MyDarkDialog) {
                @Override
                public void confirm() {
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            };
            dialog.show();
        }catch (Exception e1){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A new presenter on each resume refreshes the count after returning from
        // MyMessageActivity.
        messagePresenter = new MessagePresenter(MineActivity.this);
        messagePresenter.getMessageData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so they do not outlive the window.
        if(dialog!=null){
            dialog.dismiss();
        }
        if(tokenErrorDialog!=null){
            tokenErrorDialog.dismiss();
        }
    }

    @Override
    public void onGetMessageData(MyMessage myMessage) {
        //消息列表获取成功
        if(myMessage.code == 200){
            // Unlike the home screen, a null or empty list leaves tv_msg unchanged, while a list
            // with nothing unread clears it.
            if (myMessage.data != null && myMessage.data.size() > 0) {
                datas = myMessage.data;
                int count = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (!datas.get(i).read) {
                        count ++;
                    }
                }
                if (count == 0) {
                    tv_msg.setText("");
                } else {
                    tv_msg.setText(count + "");
                }
            }
            return;
        }
        //token过期的情况
        if(myMessage.code == 401){
            tokenErrorDialog = new TokenErrorDialog(MineActivity.this,myMessage.message);
            tokenErrorDialog.show();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity was finished when this screen opened, so back creates it again rather than
        // returning to it.
        startActivity(new Intent(MineActivity.this,MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
