/*
 * Builds a three-column picker for the vehicle use time: day, hour, and minute in 10-minute steps.
 * All choices start from minAptTime, the result of Utils.getMinAptTime(30) rounded up to the next
 * 10 minutes. getPvOptions fills the option lists and must run before getDefaultTime, which
 * indexes those lists; on confirm, getDefaultTime sends both display text and a "yyyy-MM-dd
 * HH:mm:ss" string to the registered OntimeSelectListener. minAptTime is computed once when the
 * object is created, so a long-lived instance keeps offering its original earliest time.
 */
package com.vallania.yjwl.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.vallania.yjwl.bean.PickerViewData;
import com.vallania.yjwl.bean.TimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UseCarTimeUtils {


    /**
     * Field initializers run in declaration order, so this must stay above minAptTime; otherwise
     * getMinAptTime would receive 0.
     */
    private int addTime = 30;

    Date minAptTime = roundUpToTenMinutes(Utils.getMinAptTime(addTime));
    /**
     * Recomputed in initTimeOptions from minAptTime; it picks the day labels.
     */
    boolean isToday = true;

    /**
     * Example: 14:23:05 keeps 20 minutes, zeroes seconds, then adds 10 and gives 14:30:00;
     * 14:30:00.000 is exact and stays. 23:55 becomes 00:00 of the next day, which is why the first
     * day offered may be tomorrow.
     */
    private static Date roundUpToTenMinutes(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        boolean exact = minute % 10 == 0 && calendar.get(Calendar.SECOND) == 0
                && calendar.get(Calendar.MILLISECOND) == 0;
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, minute - minute % 10);
        if (!exact) calendar.add(Calendar.MINUTE, 10);
        return calendar.getTime();
    }

    public void setOntimeSelectListener(OntimeSelectListener ontimeSelectListener) {
        this.ontimeSelectListener = ontimeSelectListener;
    }

    private OntimeSelectListener ontimeSelectListener;

    OptionsPickerView pvOptions;

    /**
     * Rebuilds the lists and creates a new picker on each call, but it reuses the minAptTime
     * computed at construction.
     */
    public OptionsPickerView getPvOptions(Context mcontext) {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();


        pvOptions = new OptionsPickerView<TimeBean>(mcontext);

        // Must run before setPicker, which takes the lists this call fills.
        initTimeOptions();

        pvOptions.setPicker(options1Items, options2Items, options3Items,
                true);
        pvOptions.setTitle(" ");

        // 设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        // 设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three indexes are the selected day, hour and minute positions, used directly
                // as list indexes.
                getDefaultTime(options1, option2, options3);

            }
        });

        return pvOptions;
    }

    ArrayList<TimeBean> options1Items = null;
    ArrayList<ArrayList<String>> options2Items = null;
    ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = null;

    /**
     * Index 0 of each list is the first day offered, starting at minAptTime; index 1 is the next
     * day, with every hour and slot.
     */
    private void initTimeOptions() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        isToday = Utils.isToday(minAptTime);

        // When the rounded earliest time has already moved past midnight, the two days offered are
        // tomorrow and the day after.
        if (isToday) {
            options1Items.add(new TimeBean("今天"));
            options1Items.add(new TimeBean("明天"));
        } else {
            options1Items.add(new TimeBean("明天"));
            options1Items.add(new TimeBean("后天"));
        }

        for (int i = 0; i < 2; i++) {

            if (i == 0) {
                // 需要知道当前天的时间
                ArrayList<String> options2Items_01 = new ArrayList<>();
                options2Items_01.addAll(dayHoursList(minAptTime));
                options2Items.add(options2Items_01);
                ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<>();
                options3Items_01.addAll(dayMinutesList(minAptTime));
                options3Items.add(options3Items_01);
            } else {
                options2Items.add(dayHoursList());
                options3Items.add(dayMinutesList());
            }
        }
    }

    /**
     * 获取选中的时间并回调
     */

    public void getDefaultTime(int options1, int option2, int options3) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Example: day "今天", hour "14时" and minute "30分" give the display text "今天14时30分".
        String tx = options1Items.get(options1).getPickerViewText()
                + options2Items.get(options1).get(option2)
                + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
        String timeStr;
        // Day 0 uses minAptTime's date, and day 1 uses that date plus one day, which matches the
        // labels in both the today and not-today cases.
        if (options1 == 0) {
            timeStr = displayTimeToServer(simpleDateFormat.format(minAptTime) + options2Items.get(options1).get(option2)
                    + options3Items.get(options1).get(option2).get(options3).getPickerViewText());
        } else//if option1==1
        {
            Date nextDay = Utils.addDays(minAptTime, 1);
            timeStr = displayTimeToServer(simpleDateFormat.format(nextDay) + options2Items.get(options1).get(option2)
                    + options3Items.get(options1).get(option2).get(options3).getPickerViewText());
        }

        if (ontimeSelectListener != null) ontimeSelectListener.selectTime(tx, timeStr);

    }

    private String displayTimeToServer(String choicetime) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        // If parsing fails, the timestamp stays 0 and that instant is formatted.
        long timeStamp = 0;
        try {
            Date date = (Date) sdf1.parse(choicetime);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(new Date(Long.valueOf(timeStamp)));
    }

    private ArrayList<String> dayHoursList(Date fromDate) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String fromHourStr = simpleDateFormat.format(fromDate);
        int fromHour = Integer.parseInt(fromHourStr);
        ArrayList<String> lists = new ArrayList<String>();

        // Hours are unpadded, such as "9时"; the HH pattern in displayTimeToServer still parses a
        // single digit followed by the literal.
        for (int i = fromHour; i < 24; i++)
            lists.add(i + "时");
        return lists;
    }

    private ArrayList<String> dayHoursList() {
        ArrayList<String> lists = new ArrayList<String>();

        for (int i = 0; i < 24; i++)
            lists.add(i + "时");
        return lists;
    }

    /**
     * 将分钟每隔10分钟进行分组
     *
     * @return
     */


    private ArrayList<ArrayList<IPickerViewData>> dayMinutesList(Date fromDate) {
        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH");

        String fromMinuteStr = simpleDateFormat.format(fromDate);
        String fromHourStr = simpleDateFormat1.format(fromDate);

        // Slot index, 0 to 5. Because minAptTime is already rounded, for 14:30 this is 3, so the
        // first hour offers 30, 40 and 50.
        int fromMinute = Integer.parseInt(fromMinuteStr) / 10;
        int fromHour = Integer.parseInt(fromHourStr);

        // Starts at the same hour as dayHoursList(fromDate), so the hour index chosen in the
        // picker lines up with this list's index.
        for (int i = fromHour; i < 24; i++) {

            ArrayList<IPickerViewData> dataArrayList = new ArrayList<>();
            // Only the first hour is trimmed to slots at or after fromMinute; later hours offer
            // all six slots.
            if (i > fromHour) {
                for (int j = 0; j < 6; j++) {
                    dataArrayList.add(new PickerViewData(j * 10 + "分"));
                }
            } else {
                for (int j = fromMinute; j < 6; j++) {
                    dataArrayList.add(new PickerViewData(j * 10 + "分"));
                }
            }

            d.add(dataArrayList);
        }

        return d;
    }


    private ArrayList<ArrayList<IPickerViewData>> dayMinutesList() {

        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            ArrayList<IPickerViewData> dataArrayList = new ArrayList<>();
            for (int j = 0; j < 6; j++) {
                dataArrayList.add(new PickerViewData(j * 10 + "分"));
            }
            d.add(dataArrayList);
        }

        return d;
    }


    /**
     * Receives the text for display and the "yyyy-MM-dd HH:mm:ss" time built by getDefaultTime; it
     * is called only when a listener has been set.
     */
    public interface OntimeSelectListener {
        // 选中时间后回调显示文字和提交给服务器的时间
        public void selectTime(String tx, String time);
    }


}
