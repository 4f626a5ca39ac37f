/*
 * Fetches a JSON frame catalogue, turns each entry into a FrameInfo, downloads each frame's images
 * into a local directory, and keeps Configure's frame store and per-category counts current. Each
 * override is a hook of ResDownloaderV2: parsing builds FrameInfo objects, downloadRes rewrites
 * their remote image paths into local files, and the storage hooks (add, reorder, clear, save,
 * delete check) all delegate to Configure. downloadRes shares mCb, mProgressCounters and
 * mProgressIndex with the mProgressCb callback. It sets them before its first file download, so
 * these fields describe one frame at a time.
 */
package cn.garmevio.FrameUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseIntArray;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameUpdate extends ResDownloaderV2
{
    public FrameUpdate(String url1, String url2, String localDir)
    {
        super(url1, url2, localDir);
    }

    /**
     * Held in a public static field. getInstance only creates an object while this is null and
     * returns the same object afterwards.
     */
    public static FrameUpdate instance;

    /**
     * On first use, builds the downloader with the same endpoint for both URLs and a directory
     * under the SD card path as the local store.
     */
    public static FrameUpdate getInstance()
    {
        if(instance == null)
        {
            instance = new FrameUpdate("http://res.example/api/frames.json",
                "http://res.example/api/frames.json",
                Utils.getSdcardPath() + "/BabyCamera/appdata/framev2");
        }
        return instance;
    }

    /**
     * Despite the name, reads the whole stream as text and parses it as a JSON array, with one
     * FrameInfo per object. getString and getJSONArray throw on a missing key, and parseInt throws
     * on non-numeric text. Any such exception makes the method return null instead of a partial
     * list. restype is always 1.
     */
    @Override
    protected ArrayList<ResBaseV2> parseXml(InputStream in, boolean includeTiny)
    {
        try
        {
            InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuffer str = new StringBuffer();
            String line = null;
            // Re-adds the newline that readLine strips, so the rebuilt text matches the stream
            // line for line.
            while((line = bufReader.readLine()) != null)
            {
                str.append(line).append("\n");
            }
            bufReader.close();
            inputReader.close();
            ArrayList<ResBaseV2> arr = new ArrayList<ResBaseV2>();
            JSONArray jArr = new JSONArray(str.toString());
            int size = jArr.length();
            for(int i = 0; i < size; i++)
            {
                JSONObject jObj = jArr.getJSONObject(i);
                if(jObj != null)
                {
                    String strId = jObj.getString("file_tracking_id");
                    String type = jObj.getString("type");
                    String strOrder = jObj.getString("order");
                    String strClassify = jObj.getString("restype_id");
                    String strClass = jObj.getString("restype");
                    String strTags = jObj.getString("tags");
                    String strName = jObj.getString("name");
                    String strThumb = jObj.getString("thumb_80");
                    String strSize = jObj.getString("size");
                    String strzipId = jObj.getString("tracking_code");
                    JSONArray imgArr = jObj.getJSONArray("res_arr");
                    FrameInfo res = new FrameInfo();
                    res.restype = 1;
                    // A nonempty file_tracking_id gives a stable id from its lowercased text.
                    // Otherwise the id is random: for example, a random value of 0.5 with 3 items
                    // already parsed gives 5000000 + 3 = 5000003, and the id differs on every
                    // parse.
                    if(strId != null && strId.length() > 0)
                    {
                        res.id = Utils.cs2i(strId.toLowerCase());
                    }
                    else
                    {
                        res.id = (int)(Math.random() * 10000000) + arr.size();
                    }
                    if(strName != null) res.name = strName;
                    // A size or tracking_code that is not a plain integer throws here, which ends
                    // the whole parse with null.
                    if(strSize != null) res.size = Integer.parseInt(strSize);
                    if(strzipId != null) res.tongjiId = Integer.parseInt(strzipId);
                    res.tags = strTags;
                    if(strClassify != null) res.classify = Integer.parseInt(strClassify);
                    res.classify = 0;
                    res.classifyName = strClass;
                    if(type != null && type.length() > 0) res.type = Integer.parseInt(type);
                    if(strOrder != null && strOrder.length() > 0) res.order = Integer.parseInt(strOrder);
                    //thumb
                    if(strThumb != null && !(includeTiny == true && res.type == 2))
                    {
                        res.thumb = strThumb;
                    }
                    //img
                    if(imgArr != null && imgArr.length() > 0 && !(includeTiny == true && res.type != 3))
                    {
                        for(int k = 0; k < imgArr.length(); k++)
                        {
                        jObj = imgArr.getJSONObject(k);
                        if(jObj != null)
                        {
                            // Each entry's type names the slot that receives its img value, stored
                            // exactly as jObj.get returns it. Unknown types are ignored, and a
                            // later entry with the same type overwrites an earlier one.
                            String ratio = jObj.getString("type");
                            if(ratio != null)
                            {
                                if(ratio.equals("3_4"))
                                {
                                    res.res.f3_4 = jObj.get("img");
                                }
                                else if(ratio.equals("4_3"))
                                {
                                    res.res.f4_3 = jObj.get("img");
                                }
                                else if(ratio.equals("9_16"))
                                {
                                    res.res.f9_16 = jObj.get("img");
                                }
                                else if(ratio.equals("16_9"))
                                {
                                    res.res.f16_9 = jObj.get("img");
                                }
                                else if(ratio.equals("1_1"))
                                {
                                    res.res.f1_1 = jObj.get("img");
                                }
                                else if(ratio.equals("bk"))
                                {
                                    res.res.f_bk = jObj.get("img");
                                }
                                else if(ratio.equals("top"))
                                {
                                    res.res.f_top = jObj.get("img");
                                }
                                else if(ratio.equals("middle"))
                                {
                                    res.res.f_middle = jObj.get("img");
                                }
                                else if(ratio.equals("bottom"))
                                {
                                    res.res.f_bottom = jObj.get("img");
                                }
                            }
                        }
                        }
                    }
                    arr.add(res);
                }
            }
            return arr;
        }
        catch(Exception e)
        {
        }

        return null;
    }

    @Override
    protected ResBaseV2[] getLocalResources(int[] filter)
    {
        return Configure.getFrames(filter);
    }

    /**
     * mCb is the callback from the most recent downloadRes call. mProgressCounters holds one
     * percentage per nonempty image path of the current frame, and mProgressIndex is the slot of
     * the file being downloaded.
     */
    private ProgressCallback mCb;
    private int[] mProgressCounters = null;
    private int mProgressIndex = 0;

    // Stores the progress of the current file and reports the average over all files
    private ProgressCallback mProgressCb = new ProgressCallback()
    {
        // Sums every slot with integer division and posts the average to mHandler, so mCb runs on
        // that handler's thread. For example, three files at 100, 50 and 0 report 150 / 3 = 50.
        @Override
        public void onProgress(int progress)
        {
            mProgressCounters[mProgressIndex % mProgressCounters.length] = progress;
            if(mCb != null)
            {
                int sum = 0;
                for(int i = 0; i < mProgressCounters.length; i++)
                {
                    sum += mProgressCounters[i];
                }
                // Copied into a final local so the posted Runnable can capture the value at this
                // moment.
                final int avg = sum / mProgressCounters.length;
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCb.onProgress(avg);
                    }
                });
            }
        }
    };

    /**
     * Collects the nine fixed image slots in a set order, then every text area's default image.
     * Each remote path is downloaded into mLocalDir as its last path segment without the
     * extension, plus ".img", and the local path is written back into the slot it came from.
     * Returns false as soon as one download fails; earlier slots keep their rewritten paths. Also
     * returns false when every path was null or empty, since okCount then stays 0.
     */
    @Override
    protected boolean downloadRes(ResBaseV2 res, ProgressCallback cb)
    {
        mCb = cb;
        FrameInfo frame = (FrameInfo)res;
        ArrayList<String> strPics = new ArrayList<String>();

        // The order of these nine adds must match cases 0 to 8 of the switch below. Reordering
        // either one would write local paths into the wrong slots.
        strPics.add((String)frame.res.f_bk);
        strPics.add((String)frame.res.f_top);
        strPics.add((String)frame.res.f_middle);
        strPics.add((String)frame.res.f_bottom);
        strPics.add((String)frame.res.f1_1);
        strPics.add((String)frame.res.f3_4);
        strPics.add((String)frame.res.f4_3);
        strPics.add((String)frame.res.f9_16);
        strPics.add((String)frame.res.f16_9);

        // Text-area images are appended after index 8, so all of them reach the switch's default
        // branch.
        for(int i = 0; i < frame.txs.length; i++)
        {
            ArrayList<FrameInfo.TextArea> txs = frame.txs[i];
            if(txs != null)
            {
                for(int j = 0; j < txs.size(); j++)
                {
                    strPics.add(txs.get(j).defimg);
                }
            }
        }
        // Counts only nonempty paths, so each gets exactly one progress slot. Null or empty
        // entries are skipped in the loop below as well.
        int validCount = 0;
        for(int i = 0; i < strPics.size(); i++)
        {
            String strPic = strPics.get(i);
            if(strPic != null && strPic.length() > 0)
            {
                validCount++;
            }
        }
        // Reset for every frame, so the progress average covers only this frame's files.
        mProgressCounters = new int[validCount];
        mProgressIndex = 0;
        int okCount = 0;
        for(int i = 0; i < strPics.size(); i++)
        {
            String strPic = strPics.get(i);
            if(strPic != null && strPic.length() > 0)
            {
                String strFile = null;
                // A path that already contains mLocalDir points to a file downloaded earlier. It
                // counts as done, keeps its value, and does not advance the progress slot.
                if(strPic.contains(mLocalDir))
                {
                    okCount++;
                    continue;
                }
                // For example, a path ending in "/x/frame01.png" gives "frame01", so the target is
                // mLocalDir followed by "frame01.img". With no dot, the whole last segment is
                // used.
                int pos1 = strPic.lastIndexOf('/');
                int pos2 = strPic.lastIndexOf('.');
                if(pos1 != -1)
                {
                    if(pos2 != -1)
                    {
                        strFile = mLocalDir + strPic.substring(pos1 + 1, pos2) + ".img";
                    }
                    else
                    {
                        strFile = mLocalDir + strPic.substring(pos1 + 1) + ".img";
                    }
                    // A failure aborts the whole frame, so the caller sees false even if some
                    // images already downloaded.
                    if(downloadFile(strPic, strFile, mProgressCb) == false) return false;
                }
                okCount++;
                // Forces this file's slot to 100, so the average is right even if the last
                // reported progress was lower. Then moves on to the next slot.
                mProgressCounters[mProgressIndex % mProgressCounters.length] = 100;
                mProgressIndex++;
                // i indexes strPics, so cases 0 to 8 are the fixed slots in the order they were
                // added above.
                switch(i)
                {
                    case 0:
                        frame.res.f_bk = strFile;
                        break;
                    case 1:
                        frame.res.f_top = strFile;
                        break;
                    case 2:
                        frame.res.f_middle = strFile;
                        break;
                    case 3:
                        frame.res.f_bottom = strFile;
                        break;
                    case 4:
                        frame.res.f1_1 = strFile;
                        break;
                    case 5:
                        frame.res.f3_4 = strFile;
                        break;
                    case 6:
                        frame.res.f4_3 = strFile;
                        break;
                    case 7:
                        frame.res.f9_16 = strFile;
                        break;
                    case 8:
                        frame.res.f16_9 = strFile;
                        break;
                    default:
                        for(int a = 0; a < frame.txs.length; a++)
                        {
                            ArrayList<FrameInfo.TextArea> txs = frame.txs[a];
                            if(txs != null)
                            {
                                for(int b = 0; b < txs.size(); b++)
                                {
                                    // A reference comparison is enough here because strPic is the
                                    // very String object read from that defimg. An equal text held
                                    // in a separate object elsewhere is left unchanged.
                                    if(strPic == txs.get(b).defimg)
                                    {
                                        txs.get(b).defimg = strFile;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        if(okCount == 0) return false;
        return true;
    }

    /**
     * Hands each incoming frame to Configure.setFrameInfo in list order. Nothing happens when
     * Configure has no frame array or the list is null; the fetched array is used only for that
     * check.
     */
    @Override
    protected void reorder(ArrayList<ResBaseV2> ress)
    {
        FrameInfo[] frames = Configure.getFrames(null);
        if(frames != null && ress != null)
        {
            int a = ress.size();
            for(int i = 0; i < a; i++)
            {
                Configure.setFrameInfo((FrameInfo)ress.get(i));
            }
        }
    }

    /**
     * Stores a newly downloaded frame in Configure. The cast assumes every resource handled here
     * is a FrameInfo.
     */
    @Override
    protected void addRes(ResBaseV2 res)
    {
        Configure.addFrame((FrameInfo)res);
    }

    /**
     * Delegates removal of frames Configure considers invalid.
     */
    @Override
    protected void clearInvalidRes()
    {
        Configure.clearInvalidFrame();
    }

    /**
     * Persists Configure's frame list. Needed after add, reorder or clear for the changes to
     * outlive the process.
     */
    @Override
    protected void saveRes()
    {
        Configure.saveFrames();
    }

    /**
     * Lets the base class skip frames that Configure has marked as deleted.
     */
    @Override
    protected boolean isResDeleted(int id)
    {
        return Configure.isFrameDeleted(id);
    }

    /**
     * Counts the given frames per classify value and stores each count with
     * setAvaliableFrameCount. For example, classify values 0, 0, 1 store 2 for category 0 and 1
     * for category 1. Categories absent from the array keep their old count. Only an empty array
     * resets to 0 either the mFilter categories, or categories 0 and 1 when no filter is set. A
     * null array changes nothing.
     */
    @Override
    protected void onBgUpdateComplete(ResBaseV2[] ress)
    {
        if(ress != null)
        {
            SparseIntArray sa = new SparseIntArray();
            int size = ress.length;
            for(int i = 0; i < size; i++)
            {
                FrameInfo res = (FrameInfo)ress[i];
                // SparseIntArray.get returns 0 for a missing key, so the first frame of a category
                // stores 1.
                int val = sa.get(res.classify) + 1;
                sa.put(res.classify, val);
            }
            size = sa.size();
            for(int i = 0; i < size; i++)
            {
                Configure.setAvaliableFrameCount(sa.keyAt(i), sa.get(sa.keyAt(i)));
            }
            if(size == 0)
            {
                if(mFilter != null)
                {
                    for(int i = 0; i < mFilter.length; i++)
                    {
                        Configure.setAvaliableFrameCount(mFilter[i], 0);
                    }
                }
                else
                {
                    Configure.setAvaliableFrameCount(0, 0);
                    Configure.setAvaliableFrameCount(1, 0);
                }
            }
        }
    }

    /**
     * ress.length counts the successes and total minus that counts the failures. For example, 8 of
     * 10 gives 8 succeeded and 2 failed in the dialog; 10 of 10 shows only a short toast. Both use
     * BabyCamera.main as the context, so ress and that activity must be non-null and the call must
     * run on a thread that can show UI.
     */
    @Override
    protected void onDownloadComplete(ResBaseV2[] ress, int total)
    {
        if(ress.length == total)
        {
            Toast.makeText(BabyCamera.main, "边框素材下载完毕!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            AlertDialog alert = new AlertDialog.Builder(BabyCamera.main).create();
            alert.setTitle("提示");
            String msg = "边框素材下载完成,成功" + ress.length + "个,失败" + (total - ress.length) + "个";
            alert.setMessage(msg);
            // A null listener means the button only closes the dialog, which AlertDialog does by
            // default.
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
            alert.show();
        }
    }

    /**
     * Recomputes per-category counts for the current download list with the same steps as
     * onBgUpdateComplete. A change to the counting rule must be made in both methods.
     */
    @Override
    protected void onDownloadListChange(ResBaseV2[] ress)
    {
        if(ress != null)
        {
            SparseIntArray sa = new SparseIntArray();
            int size = ress.length;
            for(int i = 0; i < size; i++)
            {
                FrameInfo res = (FrameInfo)ress[i];
                int val = sa.get(res.classify) + 1;
                sa.put(res.classify, val);
            }
            size = sa.size();
            for(int i = 0; i < size; i++)
            {
                Configure.setAvaliableFrameCount(sa.keyAt(i), sa.get(sa.keyAt(i)));
            }
            if(size == 0)
            {
                if(mFilter != null)
                {
                    for(int i = 0; i < mFilter.length; i++)
                    {
                        Configure.setAvaliableFrameCount(mFilter[i], 0);
                    }
                }
                else
                {
                    Configure.setAvaliableFrameCount(0, 0);
                    Configure.setAvaliableFrameCount(1, 0);
                }
            }
        }
    }

    /**
     * Returns true to exclude a frame whose classify value matches no entry of mFilter. A null
     * frame or a null filter excludes nothing. The loop keeps scanning after a match, which does
     * not change the result.
     */
    @Override
    protected boolean filtered(ResBaseV2 res, int[] filter)
    {
        FrameInfo frame = (FrameInfo)res;
        if(frame != null)
        {
            if(filter != null)
            {
                boolean match = false;
                for(int i = 0; i < mFilter.length; i++)
                {
                    if(mFilter[i] == frame.classify)
                    {
                        match = true;
                    }
                }
                if(!match)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
