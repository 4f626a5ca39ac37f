/*
 * Fetches a print serial number and order counts from a remote web endpoint, keeps the printer's
 * selected images in per-mode JSON files, and offers a package check and an MD5 helper.
 * getPrinterNews first calls getSerialNum, which sends an identity string built by getUserId. It
 * then uses that serial to request news, and getTotalCount and getNewsCount each parse the same
 * reply. getUserId falls back to a locally generated device id that getCustomMIEI creates once and
 * persists under the printer app-data directory. The saved-image methods share that directory and
 * name their files through getFilePath.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.HttpRquestUtils;
import cn.garmevio.PageShare.Mbundle;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PrinterNetCore
{
    //获取打印机的流水单号
    public static String getSerialNum()
    {
        // The query carries three parameters: the route name, the identity string from getUserId,
        // and the app version.
        Mbundle bundler = new Mbundle();
        bundler.add("r", "api/get_serial_num");
        bundler.add("str", getUserId());
        bundler.add("appver", Utils.getAppVersionNoSuffix(BabyCamera.main));

        HttpRquestUtils rquest = new HttpRquestUtils();
        // If openUrl throws, resuleString stays null, and the parser below turns that into a null
        // serial.
        String resuleString = null;
        try
        {
            resuleString = rquest.openUrl("http://www1.photo-print.example/topic/photo_app/index.php", "GET", bundler);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        String mSerial = getSerialNum(resuleString);
        PLog.out2("debug", "流水单号：" + resuleString + "--" + mSerial);
        return mSerial;
    }

    //解析流水单号json
    public static String getSerialNum(String resuleString)
    {
        // Returns null for an empty reply, malformed JSON, a missing status, a status other than
        // "1", or a status of "1" with neither serial_num nor message present.
        String mSerial = null;

        if (!TextUtils.isEmpty(resuleString))
        {
            JSONObject json = null;
            try
            {
                json = new JSONObject(resuleString);
                if (json.has("status"))
                {
                    String status = json.getString("status");
                    // Status is compared as text, so the check passes only when getString yields
                    // "1".
                    if (status.equalsIgnoreCase("1"))
                    {
                        if (json.has("serial_num"))
                        {
                            mSerial = json.getString("serial_num");
                        }
                        else if (json.has("message"))
                        {
                            mSerial = json.getString("message");
                        }
                    }
                    else
                    {
                        mSerial = null;
                        if (json.has("message"))
                        {
                            String mError = json.getString("message");
                            PLog.out("debug", "error:" + mError);
                        }
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

        return mSerial;
    }

    /**
     * Returns {total_count, news_count}. It makes two blocking requests in sequence, because the
     * news request needs the serial from the first one.
     */
    public static int[] getPrinterNews()
    {
        // -1 in both slots means no serial was obtained. A failed second request instead leaves
        // both slots at 0, since the parsers return 0 for a null reply.
        int[] mNews = new int[]{-1, -1};
        String path = "http://www1.photo-print.example/topic/photo_app/index.php";
        String mSerial = getSerialNum();
        if (mSerial != null && mSerial.length() > 0)
        {
            Mbundle bundler = new Mbundle();
            bundler.add("r", "api/get_news");
            bundler.add("id", mSerial);

            HttpRquestUtils http = new HttpRquestUtils();
            String result = null;
            try
            {
                result = http.openUrl(path, "GET", bundler);
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            // The same reply string is parsed twice, once for each count.
            int mTotalNews = getTotalCount(result);
            mNews[0] = mTotalNews;
            int mNewsReturn = getNewsCount(result);
            PLog.out2("debug", "订单状态：" + result + "--" + mNewsReturn);
            mNews[1] = mNewsReturn;
        }
        else
        {
            // The toast is posted to the main looper so it is shown on the UI thread whichever
            // thread called this method.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(BabyCamera.main, "获取数据失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return mNews;
    }

    //解析新消息个数以及总订单个数json
    public static int getTotalCount(String resuleString)
    {
        // Returns 0 for an empty reply, malformed JSON, a non-"1" status or a missing total_count,
        // so 0 cannot be told apart from a failure. A non-integer total_count throws
        // JSONException, which is caught and leaves 0.
        int mCount = 0;

        if(!TextUtils.isEmpty(resuleString))
        {
            JSONObject json;
            try
            {
                json = new JSONObject(resuleString);
                if(json.has("status"))
                {
                    String status = json.getString("status");
                    if(status.equalsIgnoreCase("1"))
                    {
                        if(json.has("total_count"))
                        {
                            mCount = json.getInt("total_count");
                        }
                    }
                    else
                    {
                        mCount = 0;
                        if (json.has("message"))
                        {
                            String mError = json.getString("message");
                            PLog.out("debug", "error:" + mError);
                        }
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return mCount;
    }

    /**
     * Mirrors getTotalCount but reads news_count, with the same rule of returning 0 on every
     * failure path.
     */
    public static int getNewsCount(String resuleString)
    {
        int mCount = 0;

        if(!TextUtils.isEmpty(resuleString))
        {
            JSONObject json;
            try
            {
                json = new JSONObject(resuleString);
                if(json.has("status"))
                {
                    String status = json.getString("status");
                    if(status.equalsIgnoreCase("1"))
                    {
                        if(json.has("news_count"))
                        {
                            mCount = json.getInt("news_count");
                        }
                    }
                    else
                    {
                        mCount = 0;
                        if (json.has("message"))
                        {
                            String mError = json.getString("message");
                            PLog.out("debug", "error:" + mError);
                        }
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return mCount;
    }

    /**
     * Builds an identity string from every non-empty account id as prefix:value followed by a
     * pipe, and always ends with a device id. With only a login uid of 123 and an IMEI of abc, the
     * result is "pocoid:123|MIEI:abc".
     */
    public static String getUserId()
    {
        StringBuilder sb = new StringBuilder();

        if (Configure.getSinaId() != null && Configure.getSinaId().length() > 0)
        {
            sb.append("sina:" + Configure.getSinaId());
            sb.append("|");
        }

        if (Configure.getPocoLoginUid() != null && Configure.getPocoLoginUid().length() > 0)
        {
            sb.append("pocoid:" + Configure.getPocoLoginUid());
            sb.append("|");
        }

        if (Configure.getQQUserName() != null && Configure.getQQUserName().length() > 0)
        {
            sb.append("qq:" + Configure.getQQUserName());
            sb.append("|");
        }

        if (Configure.getQzoneOpenId() != null && Configure.getQzoneOpenId().length() > 0)
        {
            sb.append("qqzone:" + Configure.getQzoneOpenId());
            sb.append("|");
        }

        if (Configure.getRenRenNickName() != null && Configure.getRenRenNickName().length() > 0)
        {
            sb.append("renren:" + Configure.getRenRenNickName());
            sb.append("|");
        }

        // When the device IMEI is unavailable, a generated id is used, so the string never ends in
        // an empty MIEI value.
        String miei = Utils.get_machine_imei();
        if(miei != null && miei.length() > 0)
        {
            sb.append("MIEI:" + miei);
        }
        else
        {
            miei = getCustomMIEI();
            sb.append("MIEI:" + miei);
        }

        return sb.toString();
    }

    /**
     * Reads the generated id from customMIEI under the printer app-data directory. Only when the
     * read yields null or empty is a new id made and saved, so later calls reuse the same value.
     */
    private static String getCustomMIEI()
    {
        String fileName = "customMIEI";
        String miei = JsonUtils.readCustomMIEIFile("/BabyCamera/appdata/printer",fileName);
        if(miei == null || miei.length() < 1)
        {
            miei = makeCustomMIEI();
            JsonUtils.saveCustomMIEIToFile(miei,"/BabyCamera/appdata/printer",fileName);
        }
        return miei;
    }

    /**
     * Produces a 24-character id: an 18-digit timestamp, a 4-digit random number below 200, and a
     * 2-digit random number below 20.
     */
    private static String makeCustomMIEI()
    {
        Date date = new Date();
        // SSSS pads the milliseconds to four digits, so the date part is always 4+2+2+2+2+2+4 = 18
        // characters long.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSS", Locale.CHINA);
        String strDate = df.format(date);
        String strRand = String.format("%d", (int) (Math.random()*200));
        String strRand2 = String.format("%d", (int) (Math.random()*20));
        if(strRand != null && strRand.length() < 4)
        {
            // Left-pads with zeros to four digits. For 7, "0000".substring(1) is "000", giving
            // "0007".
            strRand = "0000".substring(strRand.length()) + strRand;
        }
        if(strRand2 != null && strRand2.length() < 2)
        {
            // Pads to two digits, so 5 becomes "05".
            strRand2 = "00".substring(strRand2.length()) + strRand2;
        }
        return strDate + strRand + strRand2;
    }

    /**
     * An empty or null list writes nothing and leaves any file already saved for this mode in
     * place.
     */
    public static void saveChoosedImage(ArrayList<ImageShow> images,int printMode)
    {
        String fileName = getFilePath(printMode);
        if(images != null && images.size() > 0)
        {
            JsonUtils.savePrintHistoryToFile(images,"/BabyCamera/appdata/printer",fileName);
        }
    }

    /**
     * Reads the list from the same directory and per-mode file name that saveChoosedImage writes
     * to.
     */
    public static ArrayList<ImageShow> getChoosedImage(int printMode)
    {
        String fileName = getFilePath(printMode);
        ArrayList<ImageShow> mImages = JsonUtils.readPrintHistoryFile("/BabyCamera/appdata/printer",fileName);
        return mImages;
    }

    /**
     * Deletes the file at sdcard/BabyCamera/appdata/printer/print_choosedImage<mode>.json. Mode 2,
     * for example, deletes print_choosedImage2.json. Nothing happens when no such file exists.
     */
    public static void clearChoosedImage(int printMode)
    {
        String fileName = getFilePath(printMode);
        String strFiles = Utils.getSdcardPath() + "/BabyCamera/appdata/printer";
        strFiles = strFiles + "/" + fileName + ".json";

        File jsonLog = new File(strFiles);
        if(jsonLog != null && jsonLog.exists())
        {
            jsonLog.delete();
        }
    }

    /**
     * Returns only a bare file name, with no directory or extension, and it differs for each print
     * mode.
     */
    private static String getFilePath(int printMode)
    {
        String fileName = "print_choosedImage" + printMode;
        return fileName;
    }

    //检测是否安装某个包名
    public static boolean isAvilible(Context context, String packageName)
    {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        // Display labels are collected as well, so the check matches either a package name or an
        // app's visible name.
        List<String> appName = new ArrayList<String>();
        //从pinfo中将包名字及应用名逐一取出
        if (pinfo != null)
        {
            for (int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
                // Each installed package's label is loaded, so the cost grows with the number of
                // installed apps.
                String appN = pinfo.get(i).applicationInfo.loadLabel(packageManager).toString();
                appName.add(appN);
            }
        }
        //判断包名或应用名中是否有目标，有TRUE，没有FALSE
        return pName.contains(packageName) || appName.contains(packageName);
    }

    /**
     * Returns the digest as 32 lowercase hex characters, or an empty string if the MD5 algorithm
     * cannot be obtained.
     */
    public static String MD5(String inbuf)
    {
        MessageDigest md5 = null;
        try
        {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        // Each char is cast to a byte, which keeps only its low 8 bits. The digest therefore
        // matches a standard MD5 of the text only when every char is below 256.
        char[] charArray = inbuf.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];

        byte[] md5transbyte = md5.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5transbyte.length; i++)
        {
            // Masking with 0xff maps a negative byte to 0–255, so -1 becomes 255 and is written as
            // "ff".
            int val = ((int) md5transbyte[i]) & 0xff;
            // Values below 16 get a leading zero, so 0x0a is written as "0a" and every byte fills
            // exactly two characters.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
