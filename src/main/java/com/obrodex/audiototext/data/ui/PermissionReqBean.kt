/*
 * Wraps an array of permission name strings as one request object.
 */
package com.obrodex.audiototext.data.ui

class PermissionReqBean (val permissions: Array<String>)
