package com.elralor.sdk;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The background load of the default emoji font (kind 3, ResourceExtractor.load): the device's
 * default font-request config loads its metadata on the given executor and reports to callback;
 * the executor is shut down once the load ends either way.
 */
public final class InitTask implements Runnable {
    public final int kind;
    public final ResourceExtractor loader;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public InitTask(ResourceExtractor loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(this.loader.context);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            config.setLoadingExecutor(this.executor);
            // EmojiCompat.Config keeps getMetadataRepoLoader() protected.
            ((EmojiCompat.MetadataRepoLoader) LibraryMembers.call(config, "getMetadataRepoLoader")).load(new EmojiCompat.MetadataRepoLoaderCallback() {
                @Override
                public void onLoaded(MetadataRepo metadataRepo) {
                    try {
                        InitTask.this.callback.onLoaded(metadataRepo);
                    } finally {
                        InitTask.this.executor.shutdown();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        InitTask.this.callback.onFailed(throwable);
                    } finally {
                        InitTask.this.executor.shutdown();
                    }
                }
            });
        } catch (Throwable t) {
            this.callback.onFailed(t);
            this.executor.shutdown();
        }
    }
}
