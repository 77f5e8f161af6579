package com.sydedex.hgb.ui.evaluation.bean;

import java.util.List;

/**
 * One evaluation question with its answer options. type 2 marks the multiple-choice question shown
 * below the list; 3 and 4 are the purchase date and receipt entries built on the device.
 * selectChild is the index of the chosen option, -1 while none is chosen.
 */
public class EvaluationDevicesBean {

    private String title;
    private int type;
    private List<OptionsBean> options;
    private int selectChild = -1;

    public EvaluationDevicesBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public int getSelectChild() {
        return selectChild;
    }

    public void setSelectChild(int selectChild) {
        this.selectChild = selectChild;
    }

    /**
     * One answer option: its id, its text, and whether the user ticked it.
     */
    public static class OptionsBean {

        private int id;
        private String content;
        private boolean select;

        public OptionsBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
