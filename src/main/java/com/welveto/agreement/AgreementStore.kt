/*
 * Persists and reads whether the user accepted the agreement, as one boolean in the "app_config"
 * PrefsStore. A missing value reads as false.
 */
package com.welveto.agreement

import com.welveto.utils.PrefsStore

/*各种隐私协议和权限申明*/
object AgreementStore {
   private const val CONFIG_NAME = "app_config"
   private const val AGREEMENT_STATUS = "agreement_status"

   /*保存权限申明和隐私协议接收状态*/
   fun saveAgreement(agree:Boolean){
    PrefsStore.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS,agree)
   }

   /*读取状态*/
   fun isAgree() = PrefsStore.getInstance(CONFIG_NAME).getBoolean(AGREEMENT_STATUS,false)



}
