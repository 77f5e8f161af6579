/*
 * Plain data holder for an app-upgrade check result: three scalar fields sit beside a nested
 * AppVersionBean that holds the version's details. Every member is a bare getter or setter, so no
 * value is checked, converted or defaulted beyond Java's own defaults. Callers read the flags to
 * decide how to treat an upgrade and read the nested bean for its name, links and description.
 */
package com.sydedex.hgb.ui.mine.bean;

public class UpdataBean {
    /**
     * Null until setAppVersion is called; the getter hands back whatever reference was stored.
     */
    private AppVersionBean appVersion;
    /**
     * forceUpgrade and needUpgrade are stored independently, so nothing here stops forceUpgrade
     * from being true while needUpgrade is false; any rule linking them lives with the caller.
     */
    private boolean forceUpgrade;
    private boolean needUpgrade;
    /**
     * Defaults to 0 when never set.
     */
    private int upgradeTag;

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public int getUpgradeTag() {
        return upgradeTag;
    }

    public void setUpgradeTag(int upgradeTag) {
        this.upgradeTag = upgradeTag;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    /**
     * Static nested, so instances can be built and filled without an outer UpdataBean.
     */
    public static class AppVersionBean {
        /**
         * These fields are typed Object, so they accept any value with no conversion, and callers
         * must check or cast what they read.
         */
        private Object appConfig;
        private Object appIconMax;
        private Object appIconMin;
        private Object appIconNormal;
        private Object appInfo;
        private Object appLogo;
        private String appName;
        /**
         * The string appVersion and the int version are separate fields; the class does not keep
         * them consistent with each other.
         */
        private String appVersion;
        /**
         * Timestamps are kept as raw strings; no parsing or format check happens here.
         */
        private String createTime;
        /**
         * downloadLink and upgradeLink are two independent strings, and neither one falls back to
         * the other when empty or null.
         */
        private String downloadLink;
        /**
         * Defaults to 0 when never set.
         */
        private int id;
        private String partner;
        private String platform;
        private int properties;
        private String updateTime;
        private String upgradeDesc;
        private String upgradeLink;
        private int version;

        public Object getAppConfig() {
            return appConfig;
        }

        public void setAppConfig(Object appConfig) {
            this.appConfig = appConfig;
        }

        public Object getAppIconMax() {
            return appIconMax;
        }

        public void setAppIconMax(Object appIconMax) {
            this.appIconMax = appIconMax;
        }

        public Object getAppIconMin() {
            return appIconMin;
        }

        public void setAppIconMin(Object appIconMin) {
            this.appIconMin = appIconMin;
        }

        public Object getAppIconNormal() {
            return appIconNormal;
        }

        public void setAppIconNormal(Object appIconNormal) {
            this.appIconNormal = appIconNormal;
        }

        public Object getAppInfo() {
            return appInfo;
        }

        public void setAppInfo(Object appInfo) {
            this.appInfo = appInfo;
        }

        public Object getAppLogo() {
            return appLogo;
        }

        public void setAppLogo(Object appLogo) {
            this.appLogo = appLogo;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getProperties() {
            return properties;
        }

        public void setProperties(int properties) {
            this.properties = properties;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpgradeDesc() {
            return upgradeDesc;
        }

        public void setUpgradeDesc(String upgradeDesc) {
            this.upgradeDesc = upgradeDesc;
        }

        public String getUpgradeLink() {
            return upgradeLink;
        }

        public void setUpgradeLink(String upgradeLink) {
            this.upgradeLink = upgradeLink;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
