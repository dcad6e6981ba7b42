/*
 * Stores key-value properties as private app files named by key, so setContext must be called
 * before any property method. readFileBytes reads bundled data files through
 * LorlaTro_2.openInputStream. openDownlodableFile creates a file inside a folder named after the
 * package in the public Downloads directory.
 */
package com.norrolio.platform;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import platforms.Android.LorlaTro_2;

public class AndroidStorage implements PlatformStorage {
    
    private Context sContext = null;

    public void setContext(Context mainContext) {
        sContext = mainContext;
    }

    @Override
    public void setProperty(String key, byte[] buffer) throws IOException {
        // MODE_PRIVATE without append truncates, so writing replaces any earlier value for the
        // key.
        FileOutputStream fos = sContext.openFileOutput(key, Context.MODE_PRIVATE);
        fos.write(buffer);
        fos.close();
    }
    
    @Override
    public byte[] getProperty(String key) {
        byte[] data;
        try {
            FileInputStream fis = sContext.openFileInput(key);
            // The buffer is sized from available() and filled with a single read; any IOException,
            // including a missing file, gives null.
            int size = fis.available();
            data = new byte[size];
            fis.read(data);
            fis.close();
        } catch (IOException e) {
            data = null;
        }
        return data;
    }

    @Override
    public void removeProperty(String key) {
        sContext.deleteFile(key);
    }

    @Override
    public boolean propertyExists(String key) {
        // Existence is tested by opening the file, and a failure to close it is ignored.
        try {
            FileInputStream fis = sContext.openFileInput(key);
            try {
                fis.close();
            } catch (IOException e) {        
            }
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    @Override
    public byte[] readFileBytes(String dataFile) throws IOException {
        final InputStream dataInputStream = LorlaTro_2.openInputStream(dataFile);
        // The buffer is sized from available(), and the loop keeps reading until the buffer is
        // full or the stream reports end of data.
        byte[] arrayData = new byte[dataInputStream.available()];
        int bytes;
        int offset = 0;
        do {
            bytes = dataInputStream.read(arrayData, offset, arrayData.length - offset);
            offset += bytes;
        } while (bytes != -1 && (offset < arrayData.length));
        dataInputStream.close(); 
        return arrayData;
    }
    
    @Override
    public OutputStream openDownlodableFile(String filename) throws IOException {
        // If the folder cannot be created, the FileOutputStream constructor throws
        // FileNotFoundException.
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File storageDir = new File(path, sContext.getPackageName());
        File file = new File(storageDir, filename);
        storageDir.mkdirs();
        return new FileOutputStream(file);
    }

}
