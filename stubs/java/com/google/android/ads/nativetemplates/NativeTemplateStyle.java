// Stand-in for Google's native ad templates, which show Google Mobile Ads (an ad service, see README).
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
