/*
 * Gives Gson the JsonObj type for parsing click payloads.
 */
package com.obrodex.audiototext.network.request.login.ali

import com.google.gson.reflect.TypeToken

class JsonObjTypeToken : TypeToken<JsonObj>()
