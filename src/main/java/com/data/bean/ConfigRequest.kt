package com.data.bean

class ConfigRequest {
    /**
     * All fields start null and are filled after construction.
     */
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
