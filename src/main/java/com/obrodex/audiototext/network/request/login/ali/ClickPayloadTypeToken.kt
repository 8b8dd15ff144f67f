/*
 * Supplies the Gson type used to parse click payloads into JsonObj.
 */
package com.obrodex.audiototext.network.request.login.ali

import com.google.gson.reflect.TypeToken

class ClickPayloadTypeToken : TypeToken<JsonObj>()
