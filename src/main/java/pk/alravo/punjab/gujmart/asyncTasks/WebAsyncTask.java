/*
 * Fetches text over HTTPS on a background thread and hands the result to the TaskResultHandler
 * given at construction. doInBackground builds a GET request from its first parameter, reads the
 * whole response body and cuts out the part between two marker strings. onPostExecute then runs on
 * the UI thread and passes that string to the handler's ReadData. On any failure the handler
 * receives "Error" instead.
 */
package pk.alravo.punjab.gujmart.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class WebAsyncTask extends AsyncTask<String, Void, String> {
    private TaskResultHandler<String> tHand;
    public WebAsyncTask(TaskResultHandler<String> handler){
        tHand=handler;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        tHand.ReadData(s);
    }

    @Override
    protected String doInBackground(String... params) {
        String resultString="Error";
        HttpsURLConnection urlConnection = null;
        try {
            // Only params[0] is used, and it is appended to the query as given; calling with no
            // parameter throws, and the catch leaves the result "Error".
            URL url = new URL("https://trial.vendor.example/erp_system/ims_controller/shopapp.aspx?t=" + params[0]);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setConnectTimeout(60000);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Content-Language", "en-US");
            urlConnection.setUseCaches(false);

            // getResponseCode sends the request; for an error status of 400 or more,
            // getInputStream below throws, so the result stays "Error".
            Log.e("TryOut7", ""+urlConnection.getResponseCode());
            InputStream in = urlConnection.getInputStream();

            BufferedReader rd= new BufferedReader(new InputStreamReader(in));
            String line=null;
            StringBuilder response = new StringBuilder();
            while ((line = rd.readLine())!=null){
                response.append(line);
                // Each line break is replaced by '\r', so a payload spanning several lines keeps
                // '\r' between its lines.
                response.append('\r');
            }
            rd.close();
            String body=response.toString();
            // The payload sits between the "abc_start" and "abc_end" markers; without both the
            // result stays "Error".
            int iStart=body.indexOf("abc_start");
            int iEnd=body.indexOf("abc_end");
            // For a body "xxabc_startXYZabc_endyy" the result is "XYZ"; if the end marker comes
            // before the start, substring throws and the catch keeps "Error".
            if(iStart>=0 && iEnd>=0) resultString=body.substring(iStart+"abc_start".length(),iEnd);
        }catch (Exception e){
            Log.e("TryOut",e.toString());
        }finally {
            if(urlConnection!=null) urlConnection.disconnect();
        }
        return resultString;
    }
}
