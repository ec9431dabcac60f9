/*
 * Shows an electronic itinerary for the order passed in the intent under "orderInfo" and can save
 * it as a watermarked image. initBundleData turns the order into an ordered list of
 * title/name/subName rows in mList and inflates one row layout per entry into mParentView. Tapping
 * the save view re-renders a header layout and the same rows off-screen into bitmaps, stacks them
 * on one canvas over a repeated diagonal text watermark, and savaBitmap writes the result as JPEG
 * and registers it with the media store. mList is the state both paths share, so the saved image
 * follows the on-screen row order. Column widths are fixed fractions of the screen width in
 * pixels.
 */
package com.vallania.yjwl.activity.huodi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.application.ConfigHelper;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.OrderElectBean;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.utils.DensityUtils;
import com.vallania.yjwl.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子行程单
 */
public class OrderElectronicItineraryActivity extends BaseActivity {

    /**
     * Rows are added to this container one by one in mList order; it starts with whatever the
     * layout holds.
     */
    @BindView(R.id.order_electronic_itinerary_parent)
    LinearLayout mParentView;
    /**
     * Filled by initBundleData and read again by onViewClicked to build the saved image.
     */
    private List<OrderElectBean> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_electronic_itinerary;
    }

    @Override
    protected void initBundleData() {
        Intent intent = getIntent();
        // When the extra is missing or not an OrdersItemInfo, infoItem is null and the else branch
        // shows a toast and finishes.
        OrdersItemInfo infoItem = (OrdersItemInfo) intent.getSerializableExtra("orderInfo");
        OrderPayment info = infoItem != null ? infoItem.getPayment() : null;
        // Emptied first so a repeated call does not append a second set of rows.
        mList.clear();
        if (infoItem != null) {
            // 下单账号
            OrderElectBean itemAccount = new OrderElectBean();
            itemAccount.title = "下单账号";
            itemAccount.name = infoItem.getUser().getPhone();
            mList.add(itemAccount);
            // 车类型
            OrderElectBean itemTitleCar = new OrderElectBean();
            itemTitleCar.title = "下单车型";
            itemTitleCar.name = infoItem.getVhTypeName();
            mList.add(itemTitleCar);
            // 用车时间
            OrderElectBean itemTitleCarTime = new OrderElectBean();
            itemTitleCarTime.title = "用车时间";
            itemTitleCarTime.name = infoItem.getAptTime();
            mList.add(itemTitleCarTime);
            // 发货地址
            OrderElectBean itemDepartAddress = new OrderElectBean();
            itemDepartAddress.title = "发货地址";
            itemDepartAddress.name = infoItem.getShip().getMapAddress();
            // subName is the sub address followed directly by the detail address, shown as a third
            // line under the map address.
            itemDepartAddress.subName = infoItem.getShip().getSubAddress() + infoItem.getShip().getDetailAddress();
            mList.add(itemDepartAddress);
            //收货地址
            List<AddressInfo> listReceive = infoItem.getReceiveAddresses();
            // One row per receiving address, each titled "收货地址", in list order; an empty list adds
            // no rows here.
            for (AddressInfo receiveItem : listReceive) {
                OrderElectBean itemReachAddress = new OrderElectBean();
                itemReachAddress.title = "收货地址";
                itemReachAddress.subName = receiveItem.getSubAddress() + receiveItem.getDetailAddress();
                itemReachAddress.name = receiveItem.getMapAddress();
                mList.add(itemReachAddress);
            }
            // 接单司机
            OrderElectBean itemTitleDriver = new OrderElectBean();
            itemTitleDriver.title = "接单司机";
            itemTitleDriver.name = infoItem.getDriver().getNickname();
            mList.add(itemTitleDriver);
            // 车牌号
            OrderElectBean itemCarNumber = new OrderElectBean();
            itemCarNumber.title = "车牌号";
            itemCarNumber.name = infoItem.getDriver().getPlateNo();
            mList.add(itemCarNumber);
            // 总里程
            OrderElectBean itemAllKilo = new OrderElectBean();
            itemAllKilo.title = "总里程";
            StringBuilder km = new StringBuilder();
            // Distances under 1000 are shown from getDistance in metres, e.g. 850 gives "850米";
            // otherwise the row shows the payment's getTotalKm() followed by "公里".
            if(infoItem.getDistance() < 1000){
                km.append(infoItem.getDistance()).append("米");
            }else {
                km.append(info.getTotalKm()).append("公里");
            }
            itemAllKilo.name = km.toString();
            mList.add(itemAllKilo);
            // 起步价
            OrderElectBean itemStartPay = new OrderElectBean();
            itemStartPay.title = "起步价";
            itemStartPay.name = info.getStartFee() + "元";
            mList.add(itemStartPay);
            // Optional fee rows appear only when the amount is present and greater than zero; a
            // null or zero fee adds no row.
            if(info.getOverDisFee() != null && info.getOverDisFee().compareTo(BigDecimal.ZERO) > 0){
                // 超里程费
                OrderElectBean itemMoreKiloPay = new OrderElectBean();
                itemMoreKiloPay.title = "超里程费";
                itemMoreKiloPay.name = info.getOverDisFee() + "元";
                mList.add(itemMoreKiloPay);
            }
            // This row depends on the fee string being non-empty rather than on a numeric
            // comparison.
            if(!TextUtils.isEmpty(infoItem.getPayment().getAddDestinationFeeStr())){
                // 多目的地附加费
                OrderElectBean itemAddMoreAddressPay = new OrderElectBean();
                itemAddMoreAddressPay.title = "多目的地附加费";
                itemAddMoreAddressPay.name = info.getAddDestinationFeeStr() + "元";
                mList.add(itemAddMoreAddressPay);
            }
            if(info.getBackFee() != null && info.getBackFee().compareTo(BigDecimal.ZERO) > 0){
                // 返程费
                OrderElectBean itemReturnPay = new OrderElectBean();
                itemReturnPay.title = "返程费";
                itemReturnPay.name = info.getBackFee() + "元";
                mList.add(itemReturnPay);
            }
            if(info.getCouponFee() != null && info.getCouponFee().compareTo(BigDecimal.ZERO) > 0){
                // 优惠券
                OrderElectBean itemCouponsPay = new OrderElectBean();
                itemCouponsPay.title = "优惠券";
                // The amount comes from Utils.getCouponFee(info), not from getCouponFee()
                // directly, and is shown with a leading minus sign.
                itemCouponsPay.name = "-" + Utils.getCouponFee(info) + "元";
                mList.add(itemCouponsPay);
            }
            if(infoItem.getExtraPayment() != null){
                // 额外费用
                OrderElectBean itemOtherPay = new OrderElectBean();
                itemOtherPay.title = "额外费用";
                itemOtherPay.name = infoItem.getExtraPayment().getTotalFee() + "元";
                mList.add(itemOtherPay);
            }
            // 实际支付
            OrderElectBean itemRealPay = new OrderElectBean();
            itemRealPay.title = "实际支付";
            // With an extra payment the shown total is the sum of both totals via BigDecimal.add,
            // e.g. 50.00 plus 10.5 gives "60.50元".
            if(infoItem.getExtraPayment() != null){
                itemRealPay.name = info.getTotalFee().add(infoItem.getExtraPayment().getTotalFee()) + "元";
            }else {
                itemRealPay.name = info.getTotalFee() + "元";
            }
            mList.add(itemRealPay);
            // 添加内容
            int width = DensityUtils.SCREEN_WIDTH(mContext);
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    OrderElectBean item = mList.get(i);
                    // Inflated without a parent, so the row takes only the layout params set on
                    // its children below.
                    LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_order_electronic_itinerary_item, null);
                    TextView item1 = (TextView) view.findViewById(R.id.item1);
                    TextView item2 = (TextView) view.findViewById(R.id.item2);
                    TextView item3 = (TextView) view.findViewById(R.id.item3);
                    View mView = (View) view.findViewById(R.id.view);
                    item1.setText(item.title);
                    item2.setText(item.name);
                    item3.setText(item.subName);
                    // 设置第一col
                    LinearLayout.LayoutParams params1;
                    // The "多目的地附加费" label gets a third of the width and every other label a
                    // quarter; at width 1080 that is 360 against 270, leaving 720 or 810 for the
                    // value column.
                    if(item.title.equals("多目的地附加费")){
                        params1 = new LinearLayout.LayoutParams(width/3, LinearLayout.LayoutParams.WRAP_CONTENT);
                        item1.setLayoutParams(params1);
                    }else {
                        params1 = new LinearLayout.LayoutParams(width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
                        item1.setLayoutParams(params1);
                    }
                    // 设置第二col
                    item2.setGravity(Gravity.RIGHT);
                    LinearLayout.LayoutParams params2;
                    params2 = new LinearLayout.LayoutParams(width - width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if(item.title.equals("多目的地附加费")){
                        params2 = new LinearLayout.LayoutParams(width - width/3, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // The third line is shown only when subName is non-empty, which in this list
                    // happens only for the ship and receive address rows.
                    if(!TextUtils.isEmpty(item.subName)){
                        item3.setVisibility(View.VISIBLE);
                        item3.setGravity(Gravity.RIGHT);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width - width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
                        item3.setLayoutParams(params3);
                    }else {
                        item3.setVisibility(View.GONE);
                    }
                    // 设置实际支付颜色为黑色
                    if (item.title.equals("实际支付")){
                        item1.setTextColor(Color.BLACK);
                        params2.setMargins(0, 0, 0, Utils.dp2px(mContext, 30));
                    }
                    // The separator view in the row is shown only under the plate-number row,
                    // splitting order details from the fee rows.
                    if (item.title.equals("车牌号")){
                        mView.setVisibility(View.VISIBLE);
                    }else {
                        mView.setVisibility(View.GONE);
                    }
                    item2.setLayoutParams(params2);
                    mParentView.addView(view);
                }
            }

        } else {
            // No order data: the screen shows a short failure toast and closes.
            Utils.shortToast(mContext, "获取数据失败");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("电子行程单");
    }

    @OnClick(R.id.view_order_electronic_itinerary_saving_picture)
    public void onViewClicked() {
        // The cast requires mContext to be an Activity; the rendered bitmap goes straight to
        // savaBitmap.
        Bitmap newb = getRecyclerItemsToBitmap((Activity) mContext, mList);
        savaBitmap(newb);
    }

    /**
     * Renders each row off-screen by measuring it unconstrained, laying it out at screen width and
     * taking its drawing cache; allHeight is the sum of the measured heights, header included, and
     * sizes the final bitmap.
     */
    public Bitmap getRecyclerItemsToBitmap(Activity activity, List<OrderElectBean> mList) {
        int allHeight = 0;
        int size = mList.size();
        int width = DensityUtils.SCREEN_WIDTH(mContext);
        Bitmap newb;
        List<Bitmap> bitmaps = new ArrayList<>();

        LinearLayout viewTop = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_order_electronic_itinerary_item_top, null);
        // measure(0, 0) passes an UNSPECIFIED spec for both axes, so the header reports its
        // natural size.
        viewTop.measure(0, 0);
        int Height = viewTop.getMeasuredHeight();
        Log.e("Height", "--------" + Height + "--------");
        // Laying out at the full screen width makes the cached bitmap exactly as wide as the final
        // canvas.
        viewTop.layout(0, 0, width, viewTop.getMeasuredHeight());
        viewTop.setDrawingCacheEnabled(true);
        viewTop.buildDrawingCache();
        bitmaps.add(viewTop.getDrawingCache());
        allHeight += viewTop.getMeasuredHeight();

        for (int i = 0; i < size; i++) {
            OrderElectBean item = mList.get(i);
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_order_electronic_itinerary_item, null);
            TextView item1 = (TextView) view.findViewById(R.id.item1);
            TextView item2 = (TextView) view.findViewById(R.id.item2);
            TextView item3 = (TextView) view.findViewById(R.id.item3);
            View mView = (View) view.findViewById(R.id.view);
            item1.setText(item.title);
            item2.setText(item.name);
            item3.setText(item.subName);
            // 设置第一col
            LinearLayout.LayoutParams params1;
            // Same sizing as the screen rows, but the wider label also applies to "按目的地计费";
            // initBundleData adds no row with that title.
            if(item.title.equals("多目的地附加费") || item.title.equals("按目的地计费")){
                params1 = new LinearLayout.LayoutParams(width/3, LinearLayout.LayoutParams.WRAP_CONTENT);
                item1.setLayoutParams(params1);
            }else {
                params1 = new LinearLayout.LayoutParams(width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
                item1.setLayoutParams(params1);
            }
            // 设置第二col
            item2.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams params2;
            params2 = new LinearLayout.LayoutParams(width - width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(item.title.equals("多目的地附加费") || item.title.equals("按目的地计费")){
                params2 = new LinearLayout.LayoutParams(width - width/3, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if(!TextUtils.isEmpty(item.subName)){
                item3.setVisibility(View.VISIBLE);
                item3.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width - width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
                item3.setLayoutParams(params3);
            }else {
                item3.setVisibility(View.GONE);
            }
            // 设置实际支付颜色为黑色
            if (item.title.equals("实际支付")){
                item1.setTextColor(Color.BLACK);
                params2.setMargins(0, 0, 0, Utils.dp2px(mContext, 30));
            }
            if (item.title.equals("车牌号")){
                mView.setVisibility(View.VISIBLE);
            }else {
                mView.setVisibility(View.GONE);
            }
            item2.setLayoutParams(params2);
            // Measuring after the layout params are set lets the chosen column widths and margins
            // count toward the row height.
            view.measure(0, 0);
            view.layout(0, 0, width, view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            bitmaps.add(bitmap);
            allHeight += view.getMeasuredHeight();
        }
        // ARGB_4444 uses two bytes per pixel; the width is the screen width and the height is the
        // sum of all row heights.
        newb = Bitmap.createBitmap(width, allHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newb);
        // The white fill and the watermark are drawn before the rows, so the rows are painted on
        // top of the watermark.
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        drawTextToBitmap(activity, canvas, width, allHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 依次向下拼接各行图片
        int iHeight = 0;
        // Each bitmap is drawn at y equal to the sum of the heights before it, then recycled; the
        // drawing caches cannot be reused after this loop.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bmp = bitmaps.get(i);
            canvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();
            bmp.recycle();
        }
        return newb;
    }

    /**
     * Tiles a fixed text at a -30 degree rotation, one line every 80dp starting 30dp above the
     * top, with copies every two text widths along each line.
     */
    public static void drawTextToBitmap(Context context, Canvas canvas, int width, int height) {
        String mytext = "示例物流";
        // 新建画笔
        Paint paint = new Paint();
        // 设置文字颜色
        paint.setColor(Color.parseColor("#e4e4e4"));
        // 抗锯齿
        paint.setAntiAlias(true);

        // 设置文字大小
        paint.setTextSize(Utils.dp2px(context, 30));

        // Saving and restoring confines the rotation to the watermark, so the row bitmaps are
        // drawn unrotated afterwards.
        canvas.save();
        // 旋转画布
        canvas.rotate(-30);
        float length =paint.measureText(mytext);
        // 绘制文字,可重复绘制（此处为循环绘制）
        int count = 0;
        for (int y = -(Utils.dp2px(context, 30));y <= height; y += Utils.dp2px(context, 80)) {
            // Odd lines start one text width further right than even lines, staggering the copies;
            // e.g. height 2000 starts even lines at x = -1160.
            float mLen = height * -0.58f + count % 2 * length;
            for (float x = mLen; x < width; x += 2 * length) {
                canvas.drawText(mytext, x, y, paint);
            }
            count++;
        }
        canvas.restore();
    }

    // 保存图片
    public void savaBitmap(Bitmap saveBitmap) {
        //获取状态手机上内存状态
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Declared outside the try so the finally block can close the file stream on every
            // path.
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                //设置保存路径
                String file = ConfigHelper.LOCATION_DIRECTION;
                // The directory comes from ConfigHelper and is created together with any missing
                // parents.
                File sd = new File(file);
                //判断路径是否存在路径不存在，创建路径
                if (!sd.exists()) {
                    sd.mkdirs();
                }

                //设置保存文件名
                String imgName = com.linchaolong.android.imagepicker.Utils.getUUID();
                File imgFile = new File(sd + "/" + imgName);
                fos = new FileOutputStream(imgFile);
                bos = new BufferedOutputStream(fos);
                //压缩bitmap到输出流（输出格式为JPEG）
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                //写入输出流
                bos.flush();
                //关闭输出流
                bos.close();
                // Adds the saved file to the system image store under imgName as its title.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file + "/"
                        + imgName, imgName, null);
                // Asks the media scanner to index the file so galleries pick it up.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile)));
                Utils.shortToast(mContext, "图片已保存至" + file + "文件夹");

            } catch (Exception e) {
                // Any failure while writing or registering the image, IO errors included, ends
                // with the same failure toast.
                Utils.shortToast(mContext, "保存失败");
            } finally {
                try {
                    // Closes fos even when an exception skipped bos.close().
                    if (fos != null) {
                        //关闭输出流
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // External storage is not mounted, so nothing is written.
            Utils.shortToast(mContext, "保存失败");
        }

    }
}
