/*
 * Reads and writes files on external storage. It copies streams into the Downloads directory or
 * into the PATH_PDF_STORAGE folder under the storage root, and it builds paths to files in
 * Downloads. It also prepares the PDF folder, saves and downloads bitmaps, and deletes files by
 * extension. Most methods first set the calling thread's StrictMode policy to permit all, so their
 * disk and network work may run on whatever thread calls them.
 */
package fupa.com.py.fupapp.utilities;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import fupa.com.py.fupapp.config.ConstantesRestApi;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class FileStorage {
	// Storage Permissions

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested by checkDir under REQUEST_EXTERNAL_STORAGE; the answer goes to the activity's
     * permission callback, not to anything in this class.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static File getMainDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }


	/**
	 * Copies the stream to a file in the Downloads directory.
	 * If the file already exists, nothing is written and true is returned.
	 *
	 * @param data stream to copy; closed afterwards
	 * @param fileName name of the target file
	 * @return true if the file existed or at least one byte was written
	 * @throws Exception if the file cannot be created or written
	 */
	public static boolean saveToDownloadDirectory(InputStream data, String fileName) throws Exception {
		
		// The relaxed policy stays on the calling thread after this method returns, not just for
		// this copy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		boolean isCopy = false;
		File downloadDirectory;
		File fileCopy;

		UtilLogger.info("Guardando en descargas>"+fileName);
		
		try {
			downloadDirectory = new File(getDownloadDirectory(), "");
			
			////////////////////////////////////// CHECK ROOT ////////////////////

			if (!downloadDirectory.exists()) {
				// mkdir creates only one level and its result is ignored; if the directory still
				// does not exist, opening the output stream below throws.
				downloadDirectory.mkdir();
			}
			
			fileCopy = new File(downloadDirectory.getAbsoluteFile(), fileName);
			// Existence alone counts as success: the contents are not compared and the stream is
			// not read, so any older file with the same name is reported as saved.
			if(fileCopy.exists()){
				return true;
			}
		} catch (Exception e) {
			UtilLogger.error("Save to SD ", e);
			throw e;
		}

		FileOutputStream fileOutputStream = null;
		try {
			try {

				fileOutputStream = new FileOutputStream(fileCopy);
				int len = 0;
				byte[] buf = new byte[4096];
				// isCopy turns true on the first non-empty read, so an empty stream still creates
				// an empty file but returns false.
				while ((len = data.read(buf)) != -1) {
					fileOutputStream.write(buf,0,len);
					isCopy = true;
				}
				fileOutputStream.flush();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (data != null) {
					data.close();
				}
			}
		} catch (Exception e) {
			UtilLogger.error("Save to SD ", e);
			throw e;
		}

		UtilLogger.info("RETURN " + isCopy);
		return isCopy;
	}

	/**
	 * Uses the same copy procedure as saveToDownloadDirectory but targets PATH_PDF_STORAGE under
	 * the storage root. Its single-level mkdir depends on the parent folders that checkDir
	 * creates.
	 */
	public static boolean saveToSdCard(InputStream data, String fileName) throws Exception {

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		boolean isCopy = false;
		File downloadDirectory;
		File pdfFile;

		UtilLogger.info("Save sdCard File>"+fileName);

		try {
			downloadDirectory = new File(getMainDirectory(), ConstantesRestApi.PATH_PDF_STORAGE);

			////////////////////////////////////// CHECK ROOT ////////////////////

			if (!downloadDirectory.exists()) {
				downloadDirectory.mkdir();
			}

			pdfFile = new File(downloadDirectory.getAbsoluteFile(), fileName);
			// Returns true for a file that already exists, without reading the stream.
			if(pdfFile.exists()){
				return true;
			}
		} catch (Exception e) {
			UtilLogger.error("Save to SD ", e);
			throw e;
		}

		FileOutputStream fileOutputStream = null;

		try {
			try {

				fileOutputStream = new FileOutputStream(pdfFile);
				int len = 0;
				byte[] buf = new byte[4096];
				// Same rule as the Downloads copy: zero bytes read gives false.
				while ((len = data.read(buf)) != -1) {
					fileOutputStream.write(buf,0,len);
					isCopy = true;
				}
				fileOutputStream.flush();

			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (data != null) {
					data.close();
				}
			}
		} catch (Exception e) {
			UtilLogger.error("Save to SD ", e);
			throw e;
		}

		UtilLogger.info("RETURN " + isCopy);
		return isCopy;
	}

	/**
	 * Get a file from the Downloads directory
	 *
	 * @param fileName name of the file
	 * @return File, or null on error
	 */
	public static File getFile(String fileName) {

        UtilLogger.info("BUSCANDO EL ARCHIVO " + fileName);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		File file;
		
		String dirPath;
		
		try {
			////////////////////////////////////// CHECK ROOT ////////////////////
			dirPath = FileStorage.getDownloadDirectory().toString();
			
			File checkDirectory = new File(dirPath);
			if(!checkDirectory.exists()){
				UtilLogger.info("getImage > No existe el directorio > "+ checkDirectory);
				// Unlike the mkdir calls elsewhere, mkdirs also creates missing parent
				// directories.
				checkDirectory.mkdirs();
			}
			
			
			// The path is joined by string concatenation and only the directory is ensured. The
			// returned File may name a file that does not exist, and callers must check that
			// themselves.
			file = new File(checkDirectory.getPath()+ File.separator +fileName);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			UtilLogger.error("getImage > Error obtenindoArchivo > "+ fileName,e);
			return null;
		}
		
		UtilLogger.info("Se encontro el archivo " + file.getAbsolutePath());
		return file;

	}

	/**
	 * Asks for storage permissions without waiting for the answer, then creates the Android,
	 * Android/data and PATH_PDF_STORAGE directories one level at a time. True when the
	 * PATH_PDF_STORAGE directory exists at the end, false otherwise or on an error.
	 */
	public static boolean checkDir(Activity mainActivity){
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		String dirPath;

		try {
			////////////////////////////////////// CHECK ROOT ////////////////////
			dirPath = FileStorage.getMainDirectory().toString();
			ActivityCompat.requestPermissions(mainActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
			File checkDirectory = new File(dirPath);
			if (!checkDirectory.exists()) {
				UtilLogger.info("checkDir > No existe el directorio > " + checkDirectory);
				return false;
			} else {
				UtilLogger.info("checkDir > Existe el directorio > " + checkDirectory);
			}

			UtilLogger.info("checkDir > obtenindoArchivo > " + checkDirectory.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);
			// Each mkdir here builds one level, so Android is created before Android/data, which
			// supplies parents for paths below it.
			File directory = new File(checkDirectory.getPath() + "/" + "Android");
			if (!directory.exists()) {
				UtilLogger.info("checkDir > No existe el directorio creando> " + directory);
				directory.mkdir();
			} else {
				UtilLogger.info("checkDir > Existe el directorio > " + directory);
			}

			directory = new File(checkDirectory.getPath() + "/" + "Android/data");
			if (!directory.exists()) {
				UtilLogger.info("checkDir > No existe el directorio, creando> " + directory);
				directory.mkdir();
			} else {
				UtilLogger.info("checkDir > Existe el directorio > " + directory);
			}

			directory = new File(checkDirectory.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);
			if (!directory.exists()) {
				UtilLogger.info("checkDir >No existe el directorio - creando> " + directory);
				directory.mkdir();
			} else {
				UtilLogger.info("checkDir > Existe el directorio > " + directory);
			}

			directory = new File(checkDirectory.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);
			if (!directory.exists()) {
				UtilLogger.info("checkDir > No existe el directorio creando> " + directory);
				directory.mkdir();
			} else {
				UtilLogger.info("checkDir > Existe el directorio > " + directory);
			}

            directory = new File(checkDirectory.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);
            if (!directory.exists()) {
                UtilLogger.info("checkDir > No existe el directorio - creando > " + directory);
                directory.mkdir();
            } else {
                UtilLogger.info("checkDir > Existe el directorio > " + directory);
            }

			// The return value rests only on this final existence check; the results of the mkdir
			// calls above are ignored.
			directory = new File(checkDirectory.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);
			if (!directory.exists()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			UtilLogger.error("checkDir > Error checkDir > "+ ConstantesRestApi.PATH_PDF_STORAGE,e);
		}

		return false;
	}

	public static boolean checkifImageExists(String imagePath)
	{
		Bitmap bitmap;
		File file = FileStorage.getFile("/" + imagePath);
		String path = file.getAbsolutePath();

		// decodeFile returns null for a missing or undecodable file, so true means the file exists
		// and decodes as an image. The whole bitmap is decoded just to test this.
		if (path != null)
			bitmap = BitmapFactory.decodeFile(path);
		else
			bitmap = null;
		if (bitmap != null) {
			return true;
		} else {
			return false;
		}
	}

	public static Boolean saveImageToSDCard(Bitmap imageData, String fileName)
	{
	    String iconsStoragePath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS)  +  "";
	    File sdIconStorageDir = new File(iconsStoragePath);

	    // create storage directories, if they don't exist
	    sdIconStorageDir.mkdirs();

        // nextInt(10000) yields 0 to 9999, so for "foto" the name is, for example, "foto4821.jpg".
        // The generated name is not returned to the caller.
        String fileNuevo = fileName +  new Random().nextInt(10000) +".jpg";
	    try {
	        File file = new File(sdIconStorageDir, fileNuevo);
	        // A leftover file with the same random name is deleted first, so the new image
	        // replaces it.
	        if(file.exists())
	        {
	        	file.delete();
	        }

	        FileOutputStream fileOutputStream;

	        fileOutputStream = new FileOutputStream(file);         

	        // Compresses as JPEG at quality 90. compress's boolean result is not checked, so true
	        // only means no exception was thrown.
	        imageData.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
	        fileOutputStream.flush();
	        fileOutputStream.close();
	        Log.d("FILESTORE", "Wallpaper saved to: " + file.getAbsolutePath());
	       
	        return true;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return false;
	    }
	}

	/**
	 * Deletes every file directly inside the storage root plus path whose name ends with a dot and
	 * the given extension. The extension is given without the dot, for example "pdf" matches
	 * "a.pdf". The match is case-sensitive and subdirectories are not searched.
	 */
	public static void eliminarPorExtension(String path, final String extension) {
		UtilLogger.info("Buscando archivos en "+FileStorage.getMainDirectory().toString()+path);
		// Using anonymous FileFilter 
		FileFilter filter = new FileFilter () 
		{ 
		    @Override 
		    public boolean accept (File f) 
		    { 
		        if (f.isFile()) { 
		            return (f.getName().endsWith("." + extension)); 
		        } 
		        else { 
		            return false; 
		        } 
		    } 
		}; 
		        
		// path is appended to the root string as is, so it must start with a separator, for
		// example "/Download".
		File d = new File(FileStorage.getMainDirectory().toString()+path); 
		File filteredNames[] = d.listFiles(filter);
		// listFiles returns null when the directory is missing or unreadable; then nothing is
		// deleted. Results of delete are ignored.
		if (filteredNames!=null) {
			for (File file : filteredNames) {
				UtilLogger.info("Eliminando el archivo: "+file.getName());
				file.delete();
			}
		}

	}

	/**
	 * Downloads and decodes an image on the calling thread. It returns null on any exception, and
	 * decodeStream also gives null when the data is not an image.
	 */
	public static Bitmap getBitmapfromUrl(String imageUrl) {
		// permitAll also lifts StrictMode's network-on-main-thread check, so this call does not
		// throw for that reason on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		HttpURLConnection connection = null;
		try {
			URL url = new URL(imageUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released whether the download succeeds or fails.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}


}
