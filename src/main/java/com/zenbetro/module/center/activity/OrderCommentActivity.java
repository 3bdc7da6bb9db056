/*
 * Lets a user rate a purchased product on three scores, write a comment and attach photos, then
 * posts it all to the order API. initViews finds the views, seeds the photo list with one "add"
 * entry and builds the bottom popup. initData reads the order and product extras from the intent,
 * and loadData shows the product. addListener wires the clicks, and it needs the popup views that
 * initViews created. Photos come back through takeSuccess, which hands each path to the adapter
 * built on the photos list. The submit click then reads that list and uploads only entries of type
 * "photo" as multipart file parts next to the form map.
 */
package com.zenbetro.module.center.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.common.widget.takephoto.app.TakePhoto;
import com.zenbetro.common.widget.takephoto.app.TakePhotoActivity;
import com.zenbetro.common.widget.takephoto.compress.CompressConfig;
import com.zenbetro.common.widget.takephoto.model.TImage;
import com.zenbetro.common.widget.takephoto.model.TResult;
import com.zenbetro.module.center.adapter.PhotoRecyclerViewAdapter;
import com.zenbetro.module.center.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.ImageLoader;
import unnamed.OrderApi;
import unnamed.ToastUtil;
import unnamed.UserSession;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderCommentActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initData; a caller must set ORDER_ID, or the screen closes at
     * once.
     */
    public static final String ORDER_ID_EXTRA="ORDER_ID";
    public static final String PRODUCT_NAME_EXTRA = "PRODUCT_NAME";
    public static final String PRODUCT_IMAGE_EXTRA = "PRODUCT_IMAGE";
    public static final String PRODUCT_ID_EXTRA = "PRODUCT_ID";

    //商品简介
    private ImageView goodsImageView;
    private TextView goodsNameTextView;
    //评分
    private RatingBar descRatingBar;
    private RatingBar logisticsRatingBar;
    private RatingBar serviceRatingBar;
    //评论
    private EditText commentEditText;
    //照片
    private RecyclerView photoRecyclerView;
    private PhotoRecyclerViewAdapter photoAdapter;
    /**
     * Given to photoAdapter in initViews; holds "add" and "photo" entries, and submit walks it by
     * index.
     */
    private ArrayList<Photo> photos=new ArrayList<>();
    //提交
    private TextView submitTextView;

    //pop
    private View popupWindowView;
    /**
     * Bottom sheet inflated in initPopupWindow; popupWindowView is a view in the activity layout
     * that is shown while the sheet is open and hidden again wherever onClick dismisses it.
     */
    private PopupWindow popupWindow;
    private TextView photoNumberTextView;
    private TextView takePhotoTextView;
    private TextView pickPhotoTextView;
    private TextView cancelTextView;

    /**
     * Stays -1 when the extra is missing, and initData treats -1 as no order.
     */
    private int orderId;
    private String productName;
    private String productImage;
    private int productId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists for any view lookup done
        // during the base class's creation steps.
        setContentView(R.layout.activity_order_comment);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        goodsImageView = findViewById(R.id.goods_ImageView);
        goodsNameTextView = findViewById(R.id.goodsName_TextView);
        descRatingBar = findViewById(R.id.desc_RatingBar);
        logisticsRatingBar = findViewById(R.id.logistics_RatingBar);
        serviceRatingBar = findViewById(R.id.service_RatingBar);
        commentEditText = findViewById(R.id.comment_EditText);
        photoRecyclerView = findViewById(R.id.photo_RecyclerView);
        submitTextView = findViewById(R.id.submit_TextView);
        popupWindowView = findViewById(R.id.popupWindow_View);

        // One entry of type "add" goes in before the adapter is built; submit never uploads it
        // because it only sends entries of type "photo".
        photos.add(new Photo("","add"));
        photoAdapter = new PhotoRecyclerViewAdapter(this,photos);
        photoRecyclerView.setAdapter(photoAdapter);

        // Must run before addListener, which sets listeners on the popup's text views that this
        // call creates.
        initPopupWindow();
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra(ORDER_ID_EXTRA,-1);
        productName = getIntent().getStringExtra(PRODUCT_NAME_EXTRA);
        productImage = getIntent().getStringExtra(PRODUCT_IMAGE_EXTRA);
        productId = getIntent().getIntExtra(PRODUCT_ID_EXTRA,-1);
        // -1 is the getIntExtra default, so a missing order id shows a toast and closes the
        // screen.
        if (orderId==-1){
            ToastUtil.show(this,"不存在的订单");
            finish();
        }
    }

    @Override
    public void loadData() {
        ImageLoader.load(this,productImage,goodsImageView);
        goodsNameTextView.setText(productName);
    }

    @Override
    public void addListener() {
        submitTextView.setOnClickListener(this);
        takePhotoTextView.setOnClickListener(this);
        pickPhotoTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        popupWindowView.setOnClickListener(this);
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_TextView:
                // Ratings are cast to int, which drops any fraction, e.g. 3.5 stars becomes 3.
                int descScore = (int) descRatingBar.getRating();
                int logisticsScore = (int) logisticsRatingBar.getRating();
                int serviceScore = (int) serviceRatingBar.getRating();
                String content = commentEditText.getText().toString().trim();
                // Content is trimmed first, so a comment of only spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this,"您还没有添加评论内容！");
                    return;
                }
                // Form fields sent with the request; the service rating goes under the key
                // score_attitude.
                Map<String,Object> map=new HashMap<>();
                map.put("order_id",orderId);
                map.put("product_id",productId);
                map.put("score_desc",descScore);
                map.put("score_logistics",logisticsScore);
                map.put("score_attitude",serviceScore);
                map.put("content",content);

                ArrayList parts=new ArrayList<>();
                // With no photos, one empty form-data part is added, so the list handed to
                // submitComment is never empty.
                if (photoAdapter.countPhotos()==0){
                    parts.add(MultipartBody.Part.createFormData("",""));
                }else {
                    // Part names use the list index i, so they follow positions in photos and skip
                    // the indexes of non-photo entries, e.g. photos at indexes 1 and 2 are sent as
                    // file1 and file2.
                    for (int i=0; i<photos.size(); i++){
                        Photo photo = photos.get(i);
                        if ("photo".equals(photo.getType())){
                            // A file whose part fails to build is printed and left out; the other
                            // photos are still sent.
                            try {
                                File file=new File(photo.getImgPath());
                                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                parts.add(MultipartBody.Part.createFormData("file"+i, file.getName(), body));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // On success a toast is shown and the screen closes; on error the message is shown
                // and the screen stays open.
                OrderApi.submitComment(UserSession.getToken(),map,parts,new Callbacks.ApiCallback<Object>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.show(OrderCommentActivity.this,message);
                    }

                    @Override
                    public void onValue(Object result) {
                        ToastUtil.show(OrderCommentActivity.this,"评论成功");
                        OrderCommentActivity.this.finish();
                    }
                });
                break;

            // Each popup branch hides both the popup and the overlay view together, so the two
            // stay in step.
            case R.id.cancel_TextView:
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindowView.setVisibility(View.GONE);
                }
                break;
            case R.id.popupWindow_View:
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindowView.setVisibility(View.GONE);
                }
                break;
            case R.id.takePhoto_TextView:
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindowView.setVisibility(View.GONE);
                }
                // The camera writes into a new file under nzz on external storage, named by the
                // current time in milliseconds; parent folders are created first if absent.
                File file = new File(Environment.getExternalStorageDirectory(), "/nzz/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                TakePhoto takePhoto = getTakePhoto();
                configureCompress(takePhoto);
                takePhoto.onPickFromCapture(imageUri);
                break;
            case R.id.pickPhoto_TextView:
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindowView.setVisibility(View.GONE);
                }
                File pickFile = new File(Environment.getExternalStorageDirectory(), "/nzz/" + System.currentTimeMillis() + ".jpg");
                if (!pickFile.getParentFile().exists()) pickFile.getParentFile().mkdirs();
                Uri pickUri = Uri.fromFile(pickFile);
                TakePhoto pickTakePhoto = getTakePhoto();
                configureCompress(pickTakePhoto);
                // Keeps the total at five photos: with 2 already added, selectMax is 3 and a
                // multi-pick of up to 3 opens; with 4 added, it is 1 and the single gallery picker
                // opens.
                int selectMax = 5 - photoAdapter.countPhotos();
                pickPhotos(pickTakePhoto,pickUri,selectMax);
                break;
        }
    }

    /**
     * Shows the overlay and opens the popup at the bottom centre of the window that holds
     * submitTextView, with selectSize in the prompt text.
     */
    public void showPhotoTip(int selectSize) {//剩余可以选择的相片数量
        popupWindowView.setVisibility(View.VISIBLE);
        photoNumberTextView.setText("亲,您可以上传"+selectSize+"张图片");
        popupWindow.showAtLocation(submitTextView, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }


    public void initPopupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_popup_window_take_photo, null);
        photoNumberTextView = v.findViewById(R.id.photoNumber_TextView);
        takePhotoTextView = v.findViewById(R.id.takePhoto_TextView);
        pickPhotoTextView = v.findViewById(R.id.pickPhoto_TextView);
        cancelTextView = v.findViewById(R.id.cancel_TextView);
        // Not focusable and not outside-touchable, so closing is left to the overlay view and
        // cancel button handlers in onClick.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOutsideTouchable(false);
    }


    /**
     * 调用图库
     * @param takePhoto
     */
    private void pickPhotos(TakePhoto takePhoto,Uri imageUri, int selectMax) {
        // More than one free slot opens multi-select limited to selectMax; otherwise the
        // single-image gallery picker opens.
        if (selectMax > 1) {
            takePhoto.onPickMultiple(selectMax);
        } else {
            takePhoto.onPickFromGallery();
        }
    }

    /**
     * 配置压缩参数,压缩图片
     */
    private void configureCompress(TakePhoto takePhoto) {
        // Limits passed to the compressor for every captured or picked image: size 300000 and 800
        // pixels.
        int maxSize = 300000;
        int maxPixel = 800;

        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(maxPixel)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Called with the result of a capture or pick; each returned image path goes to the
        // adapter.
        addImages(result.getImages());
    }


    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    private void addImages(ArrayList<TImage> images) {
        // Paths are added one at a time in the order the result lists them.
        for (int i = 0; i < images.size(); i++) {
            photoAdapter.addPhoto(images.get(i).getPath());
        }
    }
}
