/*
 * Collects the storage components, creating each one lazily with a default the first time its
 * getter is called. On build it hands itself to StorageFacade, which installs an engine made from
 * it.
 */
package com.zenlavia;

import android.content.Context;

import com.google.gson.Gson;

public class StorageBuilder {

	private CryptoProvider crypto;
	private Context context;
	private Storage storage;
	private Serializer serializer;
	private StorageLogger logger;
	private PreferenceStorage prefs;
	private StorageLayer layer;

	public StorageBuilder(Context context){
		Preconditions.checkNotNull("Context", context);
		// Only the application context is kept, so the builder does not hold on to the caller's
		// activity.
		this.context = context.getApplicationContext();
	}

	StorageLogger getLogger(){
		if(logger == null){
			logger = new StorageLogger() {
				@Override
				public void log(String message) {}
			};
		}
		return logger;
	}

	PreferenceStorage getPrefs(){
		if(prefs == null){
			prefs = new SharedPrefsStorage(context, "Hawk2");
		}
		return prefs;
	}

	StorageLayer getLayer(){
		if(layer == null){
			// The layer gets the same serializer that getSerializer returns afterwards.
			layer = new DefaultStorageLayer(getSerializer());
		}
		return layer;
	}

	Serializer getSerializer(){
		if(serializer == null){
			serializer = new GsonSerializer(new Gson());
		}
		return serializer;
	}

	CryptoProvider getCrypto(){
		if(crypto == null){
			crypto = new ConcealCrypto(context);
			// Fall back to the no-op provider when Conceal cannot be used
			if(!crypto.isAvailable()){
				crypto = new NoOpCrypto();
			}
		}
		return crypto;
	}

	Storage getStorage(){
		if(storage == null){
			storage = new LoggingStorage(getLogger());
		}
		return storage;
	}

	public void build(){
		StorageFacade.setEngine(this);
	}
}
