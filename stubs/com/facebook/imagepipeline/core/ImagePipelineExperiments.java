// Stand-in for Fresco (experimental pipeline switches, set through ImagePipelineConfig.Builder.experiment()).
package com.facebook.imagepipeline.core;

public class ImagePipelineExperiments {
    private final boolean webpSupportEnabled;

    private ImagePipelineExperiments(Builder builder) {
        this.webpSupportEnabled = builder.webpSupportEnabled;
    }

    /** WebP decodes through the platform decoder either way; the flag is only kept. */
    public boolean isWebpSupportEnabled() {
        return webpSupportEnabled;
    }

    public static class Builder {
        private final ImagePipelineConfig.Builder configBuilder;
        private boolean webpSupportEnabled;

        Builder(ImagePipelineConfig.Builder configBuilder) {
            this.configBuilder = configBuilder;
        }

        public ImagePipelineConfig.Builder setWebpSupportEnabled(boolean webpSupportEnabled) {
            this.webpSupportEnabled = webpSupportEnabled;
            return configBuilder;
        }

        ImagePipelineExperiments build() {
            return new ImagePipelineExperiments(this);
        }
    }
}
