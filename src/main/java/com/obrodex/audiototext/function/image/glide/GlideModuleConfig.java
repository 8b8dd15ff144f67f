/*
 * Lets Glide's annotation processor find the app module; it changes no defaults.
 */
package com.obrodex.audiototext.function.image.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideModuleConfig extends AppGlideModule{
}
