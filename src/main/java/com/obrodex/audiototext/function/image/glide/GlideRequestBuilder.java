/*
 * Extends Glide's RequestBuilder so that every chained option returns GlideRequestBuilder instead
 * of the base type. Each override calls the superclass method and casts its result; the cast holds
 * because the superclass returns this builder or a clone, and Object.clone keeps the runtime
 * class. GlideRequestManager.as creates these builders, so every request started from that manager
 * carries this type through the whole chain. getDownloadOnlyRequest is the one override that
 * builds a new instance, switching the result type to File.
 */
package com.obrodex.audiototext.function.image.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Called by GlideRequestManager.as for each new request, passing the manager that will own it.
     */
    GlideRequestBuilder(final Glide glide, final RequestManager requestManager, final Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder of another result type from an existing one; getDownloadOnlyRequest uses it
     * to go from TranscodeType to File.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // Raw types are needed because the result type changes; DOWNLOAD_ONLY_OPTIONS is the
        // superclass's preset for download-only requests.
        return (GlideRequestBuilder<File>) new GlideRequestBuilder(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> clone() {
        // Returns an independent copy, so options added to it leave this builder unchanged.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        // Same pattern as every override below: the superclass applies the option, and the cast
        // lets chains such as load(url).circleCrop().placeholder(id) keep this type.
        return (GlideRequestBuilder)super.circleCrop();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder)super.optionalCircleCrop();
    }
    /**
     * The optional variants skip resource types that have no matching transformation instead of
     * failing.
     */
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder)super.optionalCenterCrop();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder)super.centerCrop();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder)super.optionalFitCenter();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder)super.fitCenter();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder)super.optionalCenterInside();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder)super.centerInside();
    }

    @Override
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestBuilder)super.optionalTransform(resourceClass, transformation);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.optionalTransform(transformation);
    }
    @Override
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestBuilder)super.transform(resourceClass, transformation);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.transform(transformation);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Several transformations run one after another in the order given.
        return (GlideRequestBuilder)super.transform(transformations);
    }
    @Override
    @NonNull
    @Deprecated
    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        // Marked deprecated; takes the same varargs input as transform(Transformation...).
        return (GlideRequestBuilder)super.transforms(transformations);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        // Removes the transformations set so far on this builder.
        return (GlideRequestBuilder)super.dontTransform();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder)super.dontAnimate();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses what this load writes to and reads from the disk cache.
        return (GlideRequestBuilder)super.diskCacheStrategy(strategy);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // true makes this load neither read nor write Glide's memory cache.
        return (GlideRequestBuilder)super.skipMemoryCache(skip);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // true fails the load when the result is not already cached, instead of fetching it.
        return (GlideRequestBuilder)super.onlyRetrieveFromCache(flag);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestBuilder)super.useUnlimitedSourceGeneratorsPool(flag);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder)super.useAnimationPool(flag);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> lock() {
        // Freezes the options; further changes then need autoClone or a clone first.
        return (GlideRequestBuilder)super.lock();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> autoClone() {
        // Locks, and makes each later option call return a modified copy that leaves this instance
        // unchanged.
        return (GlideRequestBuilder)super.autoClone();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        // Sets the resource class to decode into before transcoding.
        return (GlideRequestBuilder)super.decode(resourceClass);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        // Decides how the source is scaled down toward the target size while decoding.
        return (GlideRequestBuilder)super.downsample(strategy);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> format(DecodeFormat format) {
        // Preferred bitmap pixel format used while decoding.
        return (GlideRequestBuilder)super.format(format);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestBuilder)super.encodeFormat(format);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> encodeQuality(int quality) {
        // Quality passed to Bitmap.compress when writing to the cache, from 0 to 100.
        return (GlideRequestBuilder)super.encodeQuality(quality);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        // Picks the video frame at this time, given in microseconds.
        return (GlideRequestBuilder)super.frame(frameTimeMicros);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        // Limit in milliseconds for HTTP fetches.
        return (GlideRequestBuilder)super.timeout(timeoutMs);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware-backed memory, so their pixels can be read or
        // drawn on a software canvas.
        return (GlideRequestBuilder)super.disallowHardwareConfig();
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Example: 0.5 loads at half the target's size, such as 200 by 100 for a 400 by 200 view.
        return (GlideRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // A fixed pixel size replaces the target's measured size; override(size) below uses the
        // same value for width and height.
        return (GlideRequestBuilder)super.override(width, height);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> override(int size) {
        return (GlideRequestBuilder)super.override(size);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder)super.priority(priority);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder)super.theme(theme);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        // Extra part of the cache key; changing it makes cached results for the same model miss.
        return (GlideRequestBuilder)super.signature(signature);
    }
    @Override
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Sets one typed option; the value must match the option's type Y.
        return (GlideRequestBuilder)super.set(option, value);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // Shown while the load runs.
        return (GlideRequestBuilder)super.placeholder(resourceId);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequestBuilder)super.placeholder(drawable);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> fallback(int resourceId) {
        // Shown instead of loading when the model is null.
        return (GlideRequestBuilder)super.fallback(resourceId);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequestBuilder)super.fallback(drawable);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        // Shown when the load fails.
        return (GlideRequestBuilder)super.error(resourceId);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (GlideRequestBuilder)super.error(drawable);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(Object model) {
        // Loads this model instead when the main load fails.
        return (GlideRequestBuilder)super.error(model);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        // Starts this second request only when the main request fails.
        return (GlideRequestBuilder)super.error(errorBuilder);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Merges the given options onto this builder's options, with the given values winning.
        return (GlideRequestBuilder)super.apply(requestOptions);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Animation used when the result replaces the placeholder.
        return (GlideRequestBuilder)super.transition(transitionOptions);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners already set, while addListener below adds one to them.
        return (GlideRequestBuilder)super.listener(requestListener);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder)super.addListener(requestListener);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        // Runs this smaller request alongside the main one and shows it until the main result
        // arrives.
        return (GlideRequestBuilder)super.thumbnail(thumbnailRequest);
    }
    @Override
    @NonNull
    @SafeVarargs
    public final GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequestBuilder)super.thumbnail(thumbnails);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> thumbnails) {
        return (GlideRequestBuilder)super.thumbnail(thumbnails);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model at this fraction of the target size as a thumbnail, for example
        // 0.25 for a quarter.
        return (GlideRequestBuilder)super.thumbnail(sizeMultiplier);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        // Sets the model that the request fetches; the typed overloads below do the same for
        // common model types.
        return (GlideRequestBuilder)super.load(model);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder)super.load(bitmap);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder)super.load(drawable);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder)super.load(string);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder)super.load(uri);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder)super.load(file);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        // Loads an Android raw or drawable resource by its id.
        return (GlideRequestBuilder)super.load(resourceId);
    }
    @Override
    @NonNull
    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(URL url) {
        // Deprecated; a URL string or Uri goes through the other overloads.
        return (GlideRequestBuilder)super.load(url);
    }
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(byte[] model) {
        // Loads image data already held in memory.
        return (GlideRequestBuilder)super.load(model);
    }
}
