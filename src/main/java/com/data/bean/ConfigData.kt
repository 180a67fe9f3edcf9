package com.data.bean

// configValue: a JSON text (for "version_message_info" a VersionInfo); status 1 = on
data class ConfigData(val configValue: String? = null, val status: Int? = null)
