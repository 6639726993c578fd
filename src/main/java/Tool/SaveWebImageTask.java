/*
 * Downloads one image from a URL off the main thread and saves it as a JPEG under the Test folder
 * of external storage. doInBackground decodes the image into the bitmap field. onPostExecute then
 * runs on the UI thread and passes that bitmap to SavaImage, which returns the file path, or null
 * on failure.
 */
package Tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SaveWebImageTask extends AsyncTask<String,Integer,Void> {
    Bitmap bitmap=null;
    @Override
    protected void onPreExecute() {
        System.out.println("onPreExecute() called ");
    }

    @Override
    protected Void doInBackground(String... strings) {
        System.out.println("开始下载图片");
        // Only the first argument passed to execute is fetched; bitmap stays null if the download
        // or decode fails.
        bitmap = GetImageInputStream(strings[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        System.out.println("onPostExecute() called");
        super.onPostExecute(aVoid);
        // Runs after doInBackground, so the bitmap field is already set or null; the file lands at
        // <external>/Test/<current millis>.jpg.
        String FilePath = SavaImage(bitmap, Environment.getExternalStorageDirectory().getPath()+"/Test");
        // 保存失败时没有文件
        if (FilePath == null) return;
        Uri uri = Uri.fromFile(new File(FilePath));
    }

    //获取输入流
    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            // decodeStream gives null for data it cannot decode as an image, and that null later
            // reaches SavaImage as bmp.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception: null if it came before decoding, the decoded bitmap if
        // only close() failed.
        return bitmap;
    }

    //保存文件
    public String SavaImage(Bitmap bmp, String path) {
        System.out.println("开始保存图片");
        File appDir = new File(path);
        if (!appDir.exists()) {
            System.out.println("文件夹不存在");
            // mkdir creates only the last folder and its result is unchecked, so a failure shows
            // up later as the FileOutputStream exception.
            appDir.mkdir();
        }
        String fileName = null;
        try {
            // A failed write, or no bitmap (the download failed), deletes the file and returns null.
            fileName = path+"/"+System.currentTimeMillis()+".jpg";
            try (FileOutputStream fos = new FileOutputStream(fileName)) {
                bmp.compress(Bitmap.CompressFormat.JPEG,100,fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("保存图片失败");
            // fileName is built before anything in the try can throw, so a path is always set
            // here.
            new File(fileName).delete();
            fileName = null;
        }
        return fileName;
    }
}
