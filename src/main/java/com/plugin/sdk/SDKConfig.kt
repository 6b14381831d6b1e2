package com.plugin.sdk

/**
 * Holds SDK start-up options whose setters are private, so only the nested builder can assign
 * them. The builder creates one SDKConfig when it is constructed, and each builder method changes
 * that instance and returns the builder for chaining. build returns that same instance, so builder
 * calls made after build still change a config that has already been handed out. tags is a public
 * mutable list that setTags appends to.
 */
class SDKConfig {
    class SDKConfigBuilder {
        /**
         * Created once per builder and shared by every call on it.
         */
        private val config: SDKConfig;
        constructor() {
            config = SDKConfig()
        }

        /**
         * 使用测试服务器
         */
        fun useTestServer(): SDKConfigBuilder {
            config.useTestServer = true
            return this
        }

        /**
         * 设置测试设备ID
         */
        fun setTestDevice(facebookId:String, admobId: String): SDKConfigBuilder {
            config.facebookTestId = facebookId
            config.admobTestId = admobId
            // Supplying the two IDs is also what turns testDevice on; there is no separate switch.
            config.testDevice = true
            return this
        }

        /**
         * 使用自适应横幅
         */
        fun useAdaptiveBanner(): SDKConfigBuilder {
            config.adaptiveBanner = true
            return this
        }

        fun fixBannerWidth(): SDKConfigBuilder {
            config.fixBannerWidth = true
            return this
        }

        fun setCloseBanner(): SDKConfigBuilder {
            config.closeBanner = true
            return this
        }

        /**
         * 设置激励监听器
         */
        fun setRewardedAdListener(listener: RewardedVideoListener?): SDKConfigBuilder {
            config.rewardedAdListener = listener
            return this
        }

        /**
         * 设置标签，空值被忽略，统一转为小写
         */
        fun setTags(tags: ArrayList<String?>?): SDKConfigBuilder {
            // A null or empty list leaves tags unchanged.
            if (tags != null && tags.isNotEmpty()) {
                val nonEmptyTags = ArrayList<String>()
                tags.forEach { x ->
                    if (!x.isNullOrEmpty()) {
                        nonEmptyTags.add(x)
                    }
                }
                // For example, [null, "", "Foo"] adds only "foo". Duplicates are kept, and
                // repeated calls append to the list rather than replace it.
                val lowercaseTags = nonEmptyTags.map { x -> x.lowercase() }
                config.tags.addAll(lowercaseTags)
            }
            return this
        }

        fun build(): SDKConfig {
            return config
        }
    }

    /** ==================== 透传参数 ==================== */
    var useTestServer: Boolean = false
        private set
    var testDevice: Boolean = false
        private set
    // 是否使用自适应横幅
    var adaptiveBanner: Boolean = false
        private set
    var fixBannerWidth: Boolean = false
        private set
    // 是否允许关闭横幅
    var closeBanner: Boolean = false
        private set

    /**
     * Stays "" unless setTestDevice is called.
     */
    var facebookTestId: String = ""
        private set
    var admobTestId: String = ""
        private set
    var rewardedAdListener: RewardedVideoListener? = null
        private set
    /**
     * The reference is fixed, but the contents can still be changed by anyone holding the config.
     */
    val tags: MutableList<String> = ArrayList()
}
