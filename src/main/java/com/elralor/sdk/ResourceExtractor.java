/*
 * Picks one of three region archives by looking up the scheduler's country code, then streams each
 * file entry of that raw resource onto disk and builds paths into the unpacked tree.
 * extractResources wraps extractZip and turns its failures into a -1 status, while extractZip logs
 * each failure before rethrowing it. The same object also acts as an EmojiCompat metadata loader
 * that hands work to a one-thread pool, and as the root from which createComponent wires
 * providers. All of these share the context chosen at construction, and each path method and
 * extractZip call getBatchFolderName again, so the region lookup repeats on every call.
 */
package com.elralor.sdk;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Unpacks the region-specific batch zip from raw resources into MeasurementScheduler.folderPath and
 * builds the SDK component graph.
 */
public final class ResourceExtractor  implements EmojiCompat.MetadataRepoLoader
{
    /**
     * Set by the two-argument constructor; the no-argument constructor leaves it null, which
     * createComponent rejects.
     */
    public Context context;

    // Mode 2 keeps the given context; any other mode stores the application context.
    public ResourceExtractor(Context context, int mode) {
        switch (mode) {
            case 2:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Returns 1 on success and -1 on failure. Because extractZip wraps every Exception into
     * IOException, any failure inside it ends here as -1, and the exception is logged twice: once
     * there and once here.
     */
    public int extractResources()
    {
        try {
            extractZip(this.context);
        } catch (IOException e)
        {
            LogUtil.log("ExtractZipToLocal",e);
            e.printStackTrace();
            return -1;
        } catch (XmlPullParserException e)
        {
            LogUtil.log("ExtractZipToLocal",e);
            e.printStackTrace();
            return -1;
        }

        return 1;
    }

    public String getBatchFolderName()
    {

        // The order of the checks settles overlaps: a code present in both the US and EU tables
        // resolves to US. A code found in no table falls back to the US archive. Each branch
        // fetches the scheduler again.
        if (DeviceCodeTables.usDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
            return "ohq_b2blib_batchdl_us_001_006_00000";
        } else if (DeviceCodeTables.euDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
            return "ohq_b2blib_batchdl_eu_001_006_00000";
        } else if (DeviceCodeTables.apDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
            return "ohq_b2blib_batchdl_ap_001_006_00000";
        } else {
            return "ohq_b2blib_batchdl_us_001_006_00000";
        }
    }

    public String getDeviceListPath()
    {
        // With folderPath F and a code in the EU table, this yields
        // F/ohq_b2blib_batchdl_eu_001_006_00000/Common/DevList_All/deviceList_001_006_00000.xml.
        return MeasurementScheduler.folderPath + "/" + getBatchFolderName() + "/Common/DevList_All/deviceList_001_006_00000.xml";
    }

    /**
     * Unlike getDeviceListPath, this path is not prefixed with MeasurementScheduler.folderPath, so
     * callers must add their own base.
     */
    public String getMemoryMapPath()
    {
        return  "/" + getBatchFolderName() + "/Device/Memory_Map";
    }

    public void extractZip(Context context) throws IOException, XmlPullParserException
    {
        InputStream rawInputStream = null;
        ZipInputStream zis = null;
        OutputStream os = null;
        try
        {
            // The raw resource is looked up by the folder name. If no resource has that name,
            // getIdentifier returns 0 and openRawResource throws Resources.NotFoundException,
            // which the generic catch below wraps as IOException.
            rawInputStream = context.getResources().openRawResource(context.getResources().getIdentifier(getBatchFolderName(), "raw", context.getPackageName()));
            String destinationPath = MeasurementScheduler.folderPath;
            zis = new ZipInputStream(rawInputStream);

            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null)
            {
                // Directory entries are skipped; their directories are created instead by mkdirs
                // on each file's parent.
                if (zipEntry.isDirectory())
                    continue;

                String zipEntryName = zipEntry.getName();

                // MeasurementScheduler.folderPath must lie under getFilesDir(), or every entry is
                // rejected by the check below.
                File destinationFile = new File(destinationPath + "/" + zipEntryName);
                // Reject entries that would be written outside the app's files directory.
                if (!destinationFile.getCanonicalPath().startsWith(context.getFilesDir().getCanonicalPath())) {
                    throw new SecurityException();
                }
                // Creates missing parents for nested entry names such as a/b/c.xml. If creation
                // fails, the error surfaces when FileOutputStream opens the file, and an existing
                // file is overwritten.
                destinationFile.getParentFile().mkdirs();
                os = new BufferedOutputStream(new FileOutputStream(destinationFile));
                byte[] buffer = new byte[1024];
                int length = -1;

                // read returns -1 at the end of the current entry, not the whole archive, so this
                // loop copies exactly one entry through the 1024-byte buffer.
                while ((length = zis.read(buffer)) != -1)
                {
                    os.write(buffer, 0, length);
                }

                // Closing both the entry and the output before the next getNextEntry keeps only
                // one file open at a time. os still points at this stream afterwards, so the
                // finally block closes it again.
                zis.closeEntry();
                os.close();
            }
        }
        catch (IOException e)
        {
            // Failures are logged here and then rethrown to the caller as IOException.
            LogUtil.log("ExtractZipToLocal",e);
            e.printStackTrace();
            throw e;
        } catch (SecurityException e) {
            LogUtil.log("ExtractZipToLocal",e);
            e.printStackTrace();
            throw new IOException(e);
        }
        catch (Exception e)
        {
            LogUtil.log("ExtractZipToLocal",e);
            e.printStackTrace();
            throw new IOException(e);
        }
        finally
        {
            // Close the streams
            if (os != null)
            {
                try
                {
                    os.close();
                } catch (IOException e)
                {
                    LogUtil.log("ExtractZipToLocal",e);
                    e.printStackTrace();
                }
            }

            if (zis != null)
            {
                try
                {
                    zis.close();
                } catch (IOException e)
                {
                    LogUtil.log("ExtractZipToLocal",e);
                    e.printStackTrace();
                }

            }

            if (rawInputStream != null)
            {
                try
                {
                   rawInputStream.close();
                } catch (IOException e)
                {
                    LogUtil.log("ExtractZipToLocal",e);
                    e.printStackTrace();
                }
            }
        }
    }

    //region Initializer Implementation.


    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback data) {
        ThreadFactory threadFactory = new NamedThreadFactory(
                "EmojiCompatInitializer", 0);

        // With zero core threads, a maximum of one and an unbounded queue, tasks run one at a time
        // on a single thread that exits after 15 seconds idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                /* corePoolSize = */ 0,
                /* maximumPoolSize = */ 1,
                /* keepAliveTime = */ 15L,
                /* units = */ TimeUnit.SECONDS,
                /* workQueue = */ new LinkedBlockingDeque<Runnable>(),
                /* threadFactory = */ threadFactory
        );

        executor.allowCoreThreadTimeOut(true);
        // The executor itself is handed to InitTask along with this loader and the callback, so
        // the task can reach all three.
        executor.execute(new InitTask(this, data, executor, 3));
    }

    //endregion

    // Wires the component's providers from the stored context.
    public ComponentHolder createComponent() {
        // A null here means the no-argument constructor was used and context was never assigned.
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        // Parts are built in dependency order: pool and module first, then dispatcher and session,
        // then detector, scheduler, uploader and registry, and last the tracker provider that
        // takes them. Later steps read earlier values back from holder, so reordering would pass
        // null fields into constructors.
        ComponentHolder holder = new ComponentHolder();
        holder.poolProvider = Providers.of(PoolFactory.INSTANCE);
        Module module = new Module(4, context);
        holder.module = module;
        Factory moduleFactory = new Factory(module, 0);
        holder.dispatcherProvider = Providers.of(new Factory(module, 16, moduleFactory));
        Module heldModule = holder.module;
        holder.moduleFactory = new Factory(heldModule, 1);
        Provider contextProvider = Providers.of(new ContextBoundFactory(26, heldModule));
        Factory heldFactory = holder.moduleFactory;
        // This one sessionProvider instance fills several slots of the scheduler, uploader and
        // registry, so all of them share it.
        Provider sessionProvider = Providers.of(new Factory(heldFactory, 22, contextProvider));
        holder.sessionProvider = sessionProvider;
        DefaultFrameProcessor frameProcessor = new DefaultFrameProcessor(7);
        Module detectorModule = holder.module;
        AppDetector detector = new AppDetector(detectorModule, sessionProvider, frameProcessor);
        Provider poolProvider = holder.poolProvider;
        Provider dispatcherProvider = holder.dispatcherProvider;
        EventScheduler cameraDevice = new EventScheduler(poolProvider, dispatcherProvider, detector, sessionProvider, sessionProvider, 6);
        EventUploader bleConnection = new EventUploader(detectorModule, dispatcherProvider, sessionProvider, detector, poolProvider, sessionProvider, sessionProvider);
        WorkInitializer sessionRegistry = new WorkInitializer();
        sessionRegistry.pool = poolProvider;
        sessionRegistry.session = sessionProvider;
        sessionRegistry.detector = detector;
        sessionRegistry.handler = sessionProvider;
        holder.trackerProvider = Providers.of(new TransportRuntime(cameraDevice, bleConnection, sessionRegistry, 12));
        return holder;
    }

    /**
     * Depth-first: children are removed before their directory, since File.delete fails on a
     * non-empty directory. Delete results are not checked, so an undeletable file remains without
     * notice.
     */
    public static void deleteRecursively(File f)
    {
        if (f.isDirectory())
        {
            for (File c : f.listFiles())
            {
                deleteRecursively(c);
            }
        }

        f.delete();
    }

    /**
     * Leaves context null, so createComponent throws until context is assigned.
     */
    public ResourceExtractor() {
    }
}
