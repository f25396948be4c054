// Stand-in for the carrier sign-in SDK, written from this app's callers.
package com.alicom.fusion.auth.numberauth;

import android.graphics.drawable.Drawable;

/** Page settings of the one-key login page; the stand-in page shows only the values kept here. */
public class FusionNumberAuthModel {
    private final Builder builder = new Builder();

    public Builder getBuilder() {
        return builder;
    }

    /**
     * The four remove methods have empty bodies here, unlike the SDK, which drops the custom views
     * the app registered on the page.
     */
    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    /** Every setter returns the builder; those the page does not show store nothing. */
    public static class Builder {
        public String sloganText = "";
        public String logBtnText = "本机号码一键登录";
        public String privacyText = "";
        public boolean privacyState;
        public boolean checkboxHidden;
        public boolean logBtnToastHidden;

        public Builder setSloganText(String text) {
            sloganText = text;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        /** The privacy line is before + name + end, in the order the app sets them. */
        public Builder setPrivacyBefore(String text) {
            privacyText += text;
            return this;
        }

        /**
         * The url is ignored, so the agreement name is plain text and tapping it opens nothing.
         */
        public Builder setAppPrivacyOne(String name, String url) {
            privacyText += name;
            return this;
        }

        public Builder setPrivacyEnd(String text) {
            privacyText += text;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            checkboxHidden = hidden;
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            logBtnToastHidden = hidden;
            return this;
        }

        /**
         * From here on every setter ignores its argument, so logo, navigation bar, colour, size,
         * offset and privacy alert settings change nothing on the page.
         */
        public Builder setNavReturnImgDrawable(Drawable drawable) { return this; }
        public Builder setNavReturnImgWidth(int dp) { return this; }
        public Builder setNavReturnImgHeight(int dp) { return this; }
        public Builder setNavReturnHidden(boolean hidden) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(String name) { return this; }
        public Builder setLogoWidth(int dp) { return this; }
        public Builder setLogoHeight(int dp) { return this; }
        public Builder setLogoOffsetY(int dp) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganOffsetY(int dp) { return this; }
        public Builder setSloganTextSizeDp(int dp) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSizeDp(int dp) { return this; }
        public Builder setNumberLayoutGravity(int gravity) { return this; }
        public Builder setNumberFieldOffsetX(int dp) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnBackgroundPath(String name) { return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setLogBtnLayoutGravity(int gravity) { return this; }
        public Builder setLogBtnTextSizeDp(int dp) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setPrivacyOffsetY(int dp) { return this; }
        public Builder setProtocolGravity(int gravity) { return this; }
        public Builder setPrivacyMargin(int dp) { return this; }
        public Builder setPrivacyTextSizeDp(int dp) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean show) { return this; }
    }
}
