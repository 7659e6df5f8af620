/*
 * Shows the signed-in user's avatar, nickname and phone number, and draws a QR code with the
 * avatar set in its centre. onCreate fills the header views from AccountHelper. It then asks Glide
 * a second time for the avatar, this time as a raw bitmap. The CustomTarget takes the loaded
 * image, or a default drawable if loading fails, pads it through addWhiteBorder and hands it to
 * showQrCode. showQrCode builds a link carrying the URL-encoded name, the phone number and the
 * AES-encrypted user id, and renders it with createQrBitmap at 500 pixels. createQrBitmap encodes
 * with ZXing at error level H, puts logo pixels into a central square and paints dark or white
 * modules elsewhere.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import mode.UserType;

import app.util.AccountHelper;
import app.util.AesUtil;
import app.util.GlideTransforms;
import app.util.UrlUtils;

import app.course2.ToastUtils;

import com.solsato.educationplatform.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * 我的二维码
 */
public class MyErcodeActivity extends BaseActivity {
    /**
     * Set in onCreate and read later by the Glide callback, which runs after onCreate has
     * returned.
     */
    private ImageView qrCodeImage;
    TextView nickNameText;
    TextView phoneText;

    //二维码生成返回的二维码bitmap
    public static Bitmap createQrBitmap(String content, int size, Bitmap logoBm) {
        // Returns null when ZXing cannot encode the content; any other exception leaves the
        // method.
        try {
            //配置参数
            int logoSize = size / 9;
            Hashtable<EncodeHintType, Object> hintMap = new Hashtable<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别 这里选择最高H级别
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hintMap);
            //读取并缩放logo图像大小
            logoBm = Bitmap.createScaledBitmap(logoBm, size, size, false);
            //开始利用二维码数据创建Bitmap图片，分别设为深色和白色两色
            int width = matrix.getHeight();
            int height = matrix.getWidth();
            //二维码中心点
            int centerX = width / 2;
            int centerY = height / 2;
            //设置logo图片放置位置(中间)  logo图像矩阵化
            Matrix m = new Matrix();
            // The logo is first stretched to size by size, then scaled by 2*logoSize over that
            // width. For size 500, logoSize is 55 and 110/500 = 0.22, which gives a 110 by 110
            // logo.
            float sx = (float) logoSize * 2 / logoBm.getWidth();
            float sy = (float) logoSize * 2 / logoBm.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBm = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), m, false);

            // 保存图片中的像素信息 配置矩阵和黑白像素
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // For size 500 the centre is 250 and logoSize 55, so under the strict bounds x
                    // and y run 196 to 304. The logo is then read at 1 to 109, inside its 110
                    // pixels.
                    if (x > centerX - logoSize && x < (centerX + logoSize) && y > centerY - logoSize && y < (centerY + logoSize)) {
                        //在中央清空位置加载logo图片
                        pixels[y * width + x] = logoBm.getPixel(x - centerX + logoSize, y - centerY + logoSize);
                    }else {
                        // matrix.get(x, y) is true where ZXing placed a dark module.
                        if (matrix.get(x, y)) {
                            //二维码矩阵中的有效点设为深色
                            pixels[y * size + x] = 0xff111111;
                            //二维码左上、右上、左下角定位区域，颜色与其他有效点相同
                            if ((x < 115 && y < 115) || (x < 115 && y >= size - 115)
                                    || (y < 115 && x >= size - 115)) {
                                pixels[y * size + x] = 0xff111111;

                            }
                        } else {
                            //其他点设为白色
                            pixels[y * size + x] = 0xffffffff;
                        }
                    }
                }
            }
            //生成最终的bitmap
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            //将像素逐点描上
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // showQrCode passes this null straight to the ImageView.
        return null;
    }




    @Override
    protected int getLayoutId() {
        return R.layout.aty_qrcode;
    }

    // 添加白色边框
    private Bitmap addWhiteBorder(Bitmap bmp) {
        // Grows the image by 10 pixels on each side and draws the original at offset (10, 10), so
        // a 100 by 100 avatar becomes 120 by 120. The result is always a new bitmap.
        int borderSize = 10;
        bmp.setDensity(getResources().getDisplayMetrics().densityDpi);
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize
                * 2, bmp.getHeight() + borderSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpWithBorder);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        canvas.drawBitmap(bmp, borderSize, borderSize, paint);
        return bmpWithBorder;
    }

    /**
     * Nothing to load here; all views are filled in onCreate from the stored user info.
     */
    @Override
    protected void initData() {
    }

    /**
     * No refresh; the QR code is built once per creation.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Launches with no extras, since the screen reads everything from AccountHelper.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyErcodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Header views are filled at once from AccountHelper, while the QR code waits for the
        // avatar download.
        ImageView userImg = findViewById(R.id.my_erocde_user_img);
        qrCodeImage = findViewById(R.id.my_qrcode_img);
        nickNameText = findViewById(R.id.my_erocde_nick_name);
        phoneText = findViewById(R.id.my_erocde_phone);

        //设置用户头像
        Glide.with(this)
                .load(UrlUtils.ensureHttps(AccountHelper.getUserInfo().getUser_headimg()))
                .apply(GlideTransforms.circleCrop())
                .into(userImg);
        //设置用户昵称
        nickNameText.setText(AccountHelper.getUserInfo().getUser_name());
        //设置用户手机号
        phoneText.setText("手机号："+AccountHelper.getUserInfo().getUser_phone());




        //开始获取头像
        Glide.with(this)
                .asBitmap()
                .load(UrlUtils.ensureHttps(AccountHelper.getUserInfo().getUser_headimg()))
                .into(new CustomTarget<Bitmap>() {
                    // Called from both Glide outcomes, so the QR code is shown whether or not the
                    // avatar loads.
                    private void showQrCode(Bitmap logo){
                        try {
                            //二维码内容：用户名、手机号和加密后的用户ID
                            String base = AccountHelper.getUserInfo().getUser_id() + "";
                            // Concatenating the user id with an empty string turns it into text
                            // before AesUtil encrypts it.
                            String pastr = AesUtil.encrypt(base);
                            // Name and encrypted id are URL-encoded in UTF-8 because they can hold
                            // characters not allowed in a query string. The phone number is
                            // inserted as it is.
                            String url = "https://m.platform.example?username="+ URLEncoder.encode(AccountHelper.getUserInfo().getUser_name(),"utf-8")+"&phone="+AccountHelper.getUserInfo().getUser_phone()+"&userid="+URLEncoder.encode(pastr,"utf-8");
                            // At 500 pixels the centre logo square is 110 pixels wide.
                            Bitmap qrcode =  createQrBitmap(url,500,logo);
                            qrCodeImage.setImageBitmap(qrcode);
                        } catch (Exception e) {
                            // Any failure above, such as missing user info or an encryption error,
                            // shows this toast and leaves the QR image unchanged.
                            ToastUtils.showToast(MyErcodeActivity.this,"数据错误，请退出重新登录",Toast.LENGTH_SHORT);
                            e.printStackTrace();

                        }
                    }

                    //头像获取失败  使用显示默认图像作为二维码上的头像
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On a failed download the bundled default avatar stands in as the logo.
                        Bitmap bitmap= addWhiteBorder(BitmapFactory.decodeResource(getResources(),R.drawable.ic_user_default_man));
                        showQrCode(bitmap);
                    }

                    //头像获取成功  使用展示图像作为二维码上的头像
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The downloaded avatar goes through the same padding before becoming the
                        // logo.
                        Bitmap bitmap= addWhiteBorder(resource);
                        showQrCode(bitmap);
                    }

                    // Nothing to release here: addWhiteBorder always copies Glide's bitmap, so the
                    // QR code keeps no reference to it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }
}
