/*
 * Helpers for the evaluation screen: writing a chosen date into a group's first option, and
 * building a date picker. Both replaceDate overloads edit the given list in place and return that
 * same list, so an adapter holding it sees the change on its next bind.
 */
package com.sydedex.hgb.ui.evaluation;

import android.content.Context;
import android.util.Log;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EvaluationPresenter {
    /**
     * Builds and shows a picker limited to the range from startDate to the current time, with a
     * fixed default date preselected; the chosen Date goes to the caller's listener.
     */
    private void showDatePickerDialog(Context context, OnTimeSelectListener timeSelectListener) {
        Calendar startDate = Calendar.getInstance();
        // 设置startDate的年月日为1970年01月01日
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // endDate为当前系统时间
        // 默认选中的日期
        final Calendar calendar = Calendar.getInstance();
        String dataTime = "2017-03-17";
        String [] date = dataTime.split("-");
        //设置默认选中的日期            格式为  “yyyy-MM-dd”
        if (date != null && date.length == 3) {
            // Calendar months are zero-based, so a month part of "03" becomes 2; set changes only
            // year, month and day and keeps the current time of day.
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }

        TimePickerView build =
                new TimePickerBuilder(context, timeSelectListener)
                        .setTitleText("请选择购买时间")
                        .isCenterLabel(true)
                        .setDate(calendar)
                        .setRangDate(startDate, endDate)
                        .build();
        build.show();
    }


    public List<EvaluationDevicesBean> replaceDate(Date time, int groupPosition, int childPosition, List<EvaluationDevicesBean> evaluationDevicesBeans) {


        // Keeps only year and month, so the day is dropped; SimpleDateFormat formats in the
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String defaultDate = format.format(time);

        // Removing and reinserting at the same index keeps the group order unchanged.
        EvaluationDevicesBean evaluationDevicesBean = evaluationDevicesBeans.remove(groupPosition);
        List<EvaluationDevicesBean.OptionsBean> optionsBeans = evaluationDevicesBean.getOptions();
        // Only option 0 is rewritten, whatever childPosition is; the group needs at least one
        // option or remove(0) throws.
        EvaluationDevicesBean.OptionsBean optionsBean = optionsBeans.remove(0);
        optionsBean.setContent(defaultDate);
        // 将item添加入集合首部
        optionsBeans.add(0, optionsBean);
        evaluationDevicesBean.setOptions(optionsBeans);
        evaluationDevicesBeans.add(groupPosition,evaluationDevicesBean);
        // childPosition is used only here and must be a valid option index, or this log line
        // throws.
        Log.e("EvaluationPresenter", " 修改后的-> " + evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent());
        return evaluationDevicesBeans;
    }


    /**
     * Same steps as the Date overload, but the text is stored exactly as given.
     */
    public List<EvaluationDevicesBean> replaceDate(String defaultDate, int groupPosition, int childPosition, List<EvaluationDevicesBean> evaluationDevicesBeans) {

        EvaluationDevicesBean evaluationDevicesBean = evaluationDevicesBeans.remove(groupPosition);
        List<EvaluationDevicesBean.OptionsBean> optionsBeans = evaluationDevicesBean.getOptions();
        EvaluationDevicesBean.OptionsBean optionsBean = optionsBeans.remove(0);
        optionsBean.setContent(defaultDate);
        // 将item添加入集合首部
        optionsBeans.add(0, optionsBean);
        evaluationDevicesBean.setOptions(optionsBeans);
        evaluationDevicesBeans.add(groupPosition,evaluationDevicesBean);
        Log.e("EvaluationPresenter", " 修改后的-> " + evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent());
        return evaluationDevicesBeans;
    }
}
