package com.sydedex.hgb.ui.recovery.bean;

/**
 * The evaluation data of the phone the app runs on, looked up by its model.
 */
public class LocalModelInfo {

    private ModelNameBean modelName;
    private ModelInfoBean modelInfo;

    public ModelNameBean getModelName() {
        return modelName;
    }

    public void setModelName(ModelNameBean modelName) {
        this.modelName = modelName;
    }

    public ModelInfoBean getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(ModelInfoBean modelInfo) {
        this.modelInfo = modelInfo;
    }

    /**
     * The marketing name of the model.
     */
    public static class ModelNameBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The current price of the model (null when it has none) and the id of its question set.
     */
    public static class ModelInfoBean {

        private String price;
        private String question;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
