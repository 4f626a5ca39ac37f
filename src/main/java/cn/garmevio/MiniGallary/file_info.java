/*
 * Holds one photo's path and a three-part modification value, all -1 until set, which UI reads for
 * grouping.
 */
package cn.garmevio.MiniGallary;

public class file_info {
    
        String path = "";
        long[] modified;
        
        file_info(){
        	modified = new long[]{-1,-1,-1};
        }
        public void copy(file_info n){
                path = n.path;
                for(int i = 0;i < modified.length; i ++)modified[i] = n.modified[i];
        }
    }
