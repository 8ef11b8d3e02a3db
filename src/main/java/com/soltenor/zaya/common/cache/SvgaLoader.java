/*
 * Plays SVGA animations into SVGAImageView widgets and keeps a local copy of each url's file so
 * later loads decode from disk. A url maps to a file named by its last path segment in
 * ImageCacheHelper's directory. On a hit that file is decoded through playSvgaFromFile; on a miss
 * the url is decoded for display while downloadSvga fetches it separately and writeStreamToFile
 * stores it. Every decode and download goes through one lazily created SVGAParser. The asset-based
 * methods skip the cache and decode a packaged asset by name.
 */
package com.soltenor.zaya.common.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dynamicload.framework.app.AppContextHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class SvgaLoader {
    /**
     * Created on first use by whichever method runs first, always from AppContextHolder's context
     * rather than the context argument, and reused after that.
     */
    private static SVGAParser svgaParser;
    /**
     * Log tag used only by writeStreamToFile.
     */
    public static final String TAG = "b";


    /**
     * 加载Svga，有缓存时从本地文件播放
     */
    public static void loadSvga(Context context, String url, SVGAImageView svgaImageView) {
        String fileName = ImageCacheHelper.getFileName(url);
        // An empty name, from a null or empty url or one ending in a slash, makes the call do
        // nothing and leaves the view as it was.
        if (!TextUtils.isEmpty(fileName)) {
            String cacheDirectory = ImageCacheHelper.getCacheDirectory(context, "svga");
            File resourceFile = new File(cacheDirectory, fileName);
            // Existence alone counts as a hit here; unlike ImageCacheHelper.loadCachedImage, a
            // zero-length file is not sent back to the network.
            if (resourceFile.exists()) {
                playSvgaFromFile(context, resourceFile, svgaImageView);
            } else {
                //播放FromUrl，然后再缓存到本地，下次播放的时候就会走FromFile
                playSvgaFromUrl(context, url, svgaImageView);
                // The download is a second fetch of the same url, independent of the decode above.
                // Once it has written the file, the next call takes the file branch.
                downloadSvga(context, url, fileName);
            }
        }
    }

    /**
     * 加载Svga，加载完成前显示加载视图
     */
    public static void loadSvgaWithPlaceholder(Context context, String url, SVGAImageView svgaImageView, View progressLoadingLayout) {
        String fileName = ImageCacheHelper.getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            String cacheDirectory = ImageCacheHelper.getCacheDirectory(context, "svga");
            File resourceFile = new File(cacheDirectory, fileName);
            // On a hit the placeholder is hidden before decoding, so it stays hidden even if the
            // file fails to decode.
            if (resourceFile.exists()) {
                progressLoadingLayout.clearAnimation();
                progressLoadingLayout.setVisibility(View.GONE);
                playSvgaFromFile(context, resourceFile, svgaImageView);
            } else {
                //播放FromUrl，然后再缓存到本地，下次播放的时候就会走FromFile
                playSvgaFromUrlWithPlaceholder(context, url, svgaImageView, progressLoadingLayout);
                downloadSvga(context, url, fileName);
            }
        } else {
            // With no usable file name nothing plays, but the placeholder is still hidden so it
            // does not stay on screen.
            progressLoadingLayout.clearAnimation();
            progressLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从url下载svga 到 本地
     */
    public static void downloadSvga(Context context, String url, String fileName) {
        // A malformed url makes the URL constructor throw into the outer catch, where the error is
        // only printed and nothing is cached.
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(AppContextHolder.getContext());
            }
            svgaParser.getFileDownloader().resume(new URL(url), new Function1<InputStream, Unit>() {
                @Override
                public Unit invoke(InputStream inputStream) {
                    try {
                        // getCacheDirectory already ends with a separator, so this path holds two
                        // in a row, which still names the same file.
                        writeStreamToFile(ImageCacheHelper.getCacheDirectory(context, "svga") + "/" + fileName, inputStream);
                    } catch (IOException e) {
                        // A failed write is only printed; writeStreamToFile has already removed
                        // the partial file, so the url stays uncached.
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new Function1<Exception, Unit>() {
                @Override
                public Unit invoke(Exception e) {
                    // Download failures are dropped without logging, so the url stays uncached and
                    // the next load downloads it again.
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从url播放Svga
     */
    public static void playSvgaFromUrl(Context context, String url, SVGAImageView svgaImageView) {
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(AppContextHolder.getContext());
            }
            svgaParser.setFileDownloader(svgaParser.getFileDownloader());
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                // A decode error leaves the view showing whatever it had before.
                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playSvgaFromUrlWithPlaceholder(Context context, String url, SVGAImageView svgaImageView, View progressLoadingLayout) {
        try {
            // Shown before decoding starts; the decode result, success or error, hides it again.
            progressLoadingLayout.setVisibility(View.VISIBLE);
            if (svgaParser == null) {
                svgaParser = new SVGAParser(AppContextHolder.getContext());
            }
            svgaParser.setFileDownloader(svgaParser.getFileDownloader());
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    progressLoadingLayout.clearAnimation();
                    progressLoadingLayout.setVisibility(View.GONE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    progressLoadingLayout.clearAnimation();
                    progressLoadingLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playSvgaQuietly(Context context, String url, SVGAImageView svgaImageView) {
        // Besides exceptions, an OutOfMemoryError from this block is caught and dropped, so the
        // view shows nothing new.
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(AppContextHolder.getContext());
            }
            // Here the url argument is an asset name and is not fetched; the cache directory is
            // not consulted.
            svgaParser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {

        }
    }


    /**
     * Same behaviour as playSvgaQuietly; loadAsset below is another name for the same call.
     */
    public static void playSvga(Context context, String asset, SVGAImageView svgaImageView) {
        playSvgaQuietly(context, asset, svgaImageView);
    }

    public static void loadAsset(Context context, String asset, SVGAImageView svgaImageView) {
        playSvgaQuietly(context, asset, svgaImageView);
    }


    public static void playSvgaWithLoops(Context context, String url, SVGAImageView svgaImageView, final int loops) {
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(AppContextHolder.getContext());
            }
            svgaParser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    // The loop count is set after the drawable is installed and the animation has
                    // started.
                    svgaImageView.setLoops(loops);
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes ownership of is: both streams are closed when the copy ends, and a partial file is
     * deleted if the copy fails. Copies up to
     * 1024 bytes per read and flushes each chunk.
     */
    private static void writeStreamToFile(String destinationFileName, InputStream is) throws IOException {
        Log.i(TAG, "writeToLocal: destination = " + destinationFileName);
        byte[] buf = new byte[1024];
        FileOutputStream fos = new FileOutputStream(new File(destinationFileName));
        try {
            while(true) {
                int rdSize = is.read(buf);
                // read returns -1 at end of stream; a return of 0 writes nothing and the loop
                // reads again.
                if(rdSize == -1) {
                    break;
                }
                fos.write(buf, 0, rdSize);
                fos.flush();
            }
        } catch (IOException e) {
            // The output stream is closed before the delete so the file is no longer held open.
            // The finally block closes it again, which has no further effect on a closed stream.
            fos.close();
            new File(destinationFileName).delete();
            throw e;
        } finally {
            is.close();
            fos.close();
        }
    }


    /**
     * 播放SvgaFile
     */
    public static void playSvgaFromFile(Context context, File resourceFile, SVGAImageView svgaImageView) {
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(AppContextHolder.getContext());
            }
            // A missing file throws FileNotFoundException here; it is caught below and nothing
            // plays.
            FileInputStream inputStream = new FileInputStream(resourceFile);
            svgaParser.decodeFromInputStream(inputStream, resourceFile.getPath()==null? "smile": resourceFile.getPath(), new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提前预加载Svga
     */
    public static void preloadSvga(Context context, String url) {
        // Only downloads and never decodes or shows anything. A cached url is skipped, so repeated
        // preloads do not fetch again.
        if (!isSvgaCached(url)) {
            downloadSvga(context, url, ImageCacheHelper.getFileName(url));
        }
    }

    /**
     * 判断Svga是否已经被缓存
     */
    public static boolean isSvgaCached(String url) {
        String fileName = ImageCacheHelper.getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            String cacheDirectory = ImageCacheHelper.getCacheDirectory(AppContextHolder.getContext(), "svga");
            File resourceFile = new File(cacheDirectory, fileName);
            // Existence is the only test, the same hit check loadSvga uses. The AppContextHolder
            // context is used because no context is passed in.
            return resourceFile.exists();
        }
        return false;
    }
}
