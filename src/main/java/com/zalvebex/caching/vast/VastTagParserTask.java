/*
 * Turns VAST tags into cacheable objects on a fixed pool of three worker threads. doInBackground
 * queues one ProcessorRunnable per ModelParsingInfo; each runnable fetches the XML when xmlOrUrl
 * is a valid URL, or otherwise treats it as the XML itself, parses it with a VASTProcessor and
 * asks the factory for a CacheableVastObject. Results reach the Listener through onTagParsed or
 * onParsingError on a pool thread, so callbacks for different tags can overlap and arrive in any
 * order.
 */
package com.zalvebex.caching.vast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.zalvebex.caching.CacheableVastObject;
import com.zalvebex.vast.model.VASTModel;
import com.zalvebex.vast.processor.VASTMediaPicker;
import com.zalvebex.vast.processor.VASTProcessor;
import com.zalvebex.vast.util.DefaultMediaPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VastTagParserTask {
	@NonNull
	private final Context mContext;
	@NonNull
	private final Listener mListener;
	@NonNull
	private final ExecutorService mThreadPool;
	@NonNull
	private final CacheableVastObjectFactory mCacheableVastObjectFactory;

	public VastTagParserTask(@NonNull Context context, @NonNull CacheableVastObjectFactory cacheableVastObjectFactory, @NonNull Listener listener) {
		this.mContext = context;
		this.mListener = listener;
		// At most three tags are processed at once; the rest wait in the pool's queue.
		this.mThreadPool = Executors.newFixedThreadPool(3);
		this.mCacheableVastObjectFactory = cacheableVastObjectFactory;
	}


	/**
	 * Returns as soon as every tag is submitted and doesn't wait for any result.
	 */
	public void doInBackground(List<ModelParsingInfo> tagArrayList) {
		for (ModelParsingInfo info : tagArrayList) {
			mThreadPool.submit(new ProcessorRunnable(info));
		}
	}

	@Nullable
	private VASTModel loadModelFromXml(@NonNull String vastXml, @NonNull ModelParsingInfo info) {
		VASTMediaPicker mediaPicker = new DefaultMediaPicker(mContext);
		VASTProcessor vastProcessor = new VASTProcessor(mediaPicker);
		// A return of 0 means success; any other value is passed on as the VAST error, with HTTP
		// code 0.
		int error = vastProcessor.process(mContext, vastXml, info.shouldValidateSchema, info.processingTimeout);
		if (error == 0) {
			return vastProcessor.getModel();
		} else {
			mListener.onParsingError(error, 0, info);
			return null;
		}
	}


	@Nullable
	private String loadVastXmlFromUrl(@NonNull ModelParsingInfo info) {
		String tagContent = null;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new URL(info.xmlOrUrl).openStream()));
			StringBuffer sb = new StringBuffer();
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				// Every line gets the platform separator, so the text ends with one even if the
				// source didn't.
				sb.append(inputLine).append(System.getProperty("line.separator"));
			}
			tagContent = sb.toString();
		} catch (Exception e) {
			// Any failure while opening or reading the tag counts as a network error
			mListener.onParsingError(100, -1, info);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		return tagContent;
	}

	private class ProcessorRunnable implements Runnable {

		private final ModelParsingInfo info;

		public ProcessorRunnable(@NonNull ModelParsingInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			String vastXml;
			// Text that isn't a valid URL is parsed directly as inline XML.
			if (URLUtil.isValidUrl(info.xmlOrUrl)) {
				vastXml = loadVastXmlFromUrl(info);
				// The loader has already reported the network error.
				if (vastXml == null) {
					return;
				}
			} else {
				vastXml = info.xmlOrUrl;
			}
			final VASTModel model = loadModelFromXml(vastXml, info);
			// A null model means loadModelFromXml has already reported the error.
			if ( model != null) {
				try {
					final CacheableVastObject cacheableVastObject = mCacheableVastObjectFactory.getCacheableObject(model, info);
					mListener.onTagParsed(cacheableVastObject);
				} catch (CacheableVastObjectFactory.VastParsingException e) {
					// The factory's exception carries its own VAST error and HTTP code, which are
					// passed on unchanged.
					mListener.onParsingError(e.vastError, e.httpResponseCode, info);
				}
			}
		}

	}


	/**
	 * Implementations are called from the pool's worker threads, possibly several at once.
	 */
	public interface Listener {
		void onTagParsed(CacheableVastObject cacheableVastObject);

		void onParsingError(int vastError, int httpResponseCode, ModelParsingInfo info);

	}
}
