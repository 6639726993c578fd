/*
 * Finds network label printers of model "QL-810W" and lets the user pick one. onCreate starts
 * SearchThread and shows a progress dialog; the thread calls netPrinterList up to 10 times and
 * stops once an attempt counts as complete. A complete attempt fills mItems, either with
 * "model\nip" rows or, on the last attempt, with one hint row, then dismisses the dialog and shows
 * the list on the UI thread. Tapping a printer row saves its name and IP under "printerinfo" and
 * returns them with result code 898987.
 */
package com.selsavo.sdb;

import Tool.CommonUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SerachPrinterActivity extends AppCompatActivity {

    // 搜索打印机
    private NetPrinter[] mNetPrinter;
    private String modelName;

    ListView listView;
    private ArrayList<String> mItems = null;
    ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_printer);

        listView = findViewById(R.id.print_search_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Log.d("Search", String.format("Position: %d",position));

                // 未找到设备时列表只有提示项，不对应任何打印机
                if( mItems.size() > 0 && mNetPrinter != null && position < mNetPrinter.length ){

                    Intent intent = new Intent();


                    Map<String, String> map = new HashMap<String, String>();
                    map.put("printername", mNetPrinter[position].modelName);
                    map.put("ip", mNetPrinter[position].ipAddress);

                    CommonUtil.saveSettingNote(SerachPrinterActivity.this, "printerinfo", map);


                    intent.putExtra("printername", map.get("printername"));
                    intent.putExtra("ip",map.get("ip"));


                    // PrintSettingActivity ignores this code and reads the "printername" and "ip"
                    // extras.
                    setResult(898987, intent);
                    finish();

                }



            }
        });


        modelName = "QL-810W";


        searchPrinter = new SearchThread();
        searchPrinter.start();

        progressDialog = ProgressDialog.show(this, "提示", "正在搜索打印机...");

    }

    // 返回上级目录
    public void clickBack(View v) {

        finish();

    }
    private SearchThread searchPrinter;
    private class SearchThread extends Thread {

        @Override
        public void run() {
            // Attempts i = 0 to 9; for example, if attempts 0 to 3 find nothing and attempt 4
            // finds two printers, the loop stops after attempt 4.
            for(int i = 0;i< 10 ;i++) {
                if (netPrinterList( i)) {
                    break;
                }
            }
        }
    }
    private boolean netPrinterList(final int i) {
        // Stays true unless an attempt before the last finds nothing, which makes SearchThread
        // retry.
        boolean isComplete = true;

        int iCount = 0;

        try{
            if (mItems != null) {
                mItems.clear();
            }

            // Each attempt starts a new list, so the rows shown come from the last attempt only.
            mItems = new ArrayList<String>();

            Printer localPrinter = new Printer();
            PrinterInfo localPrinterInfo = localPrinter.getPrinterInfo();
            // The stored value is a string; parseBoolean is true only for "true" in any case, so a
            // missing key falls back to "false".
            localPrinterInfo.enabledTethering = Boolean.parseBoolean(PreferenceManager.getDefaultSharedPreferences(this).getString("enabledTethering", "false"));
            localPrinter.setPrinterInfo(localPrinterInfo);
            this.mNetPrinter = localPrinter.getNetPrinters(modelName);

            iCount = this.mNetPrinter.length;
        } catch (Exception e) {
            // An SDK failure counts as an incomplete attempt, so the loop tries again; on the last
            // attempt it counts as finding nothing, so the hint row shows and the dialog closes.
            if (i < 9) {
                return false;
            }
        }

        try{
            String[] numbers;
            // Three cases: printers found gives one row each; none on the last attempt (i == 9)
            // gives the hint row; none earlier marks the attempt incomplete so the loop runs
            // again.
            if (iCount > 0) {
                numbers = new String[iCount];
                for (int i2 = 0; i2 < iCount; i2++) {
                    numbers[i2] = mNetPrinter[i2].modelName + "\n" + mNetPrinter[i2].ipAddress;
                    mItems.add(numbers[i2]);
                }
            } else if ((iCount == 0) && i == 9) {
                numbers = new String[]{getString(R.string.no_network_device)};
                mItems.add(numbers[0]);
                Log.d("Print", "没找到");
                isComplete = true;
            } else{
                isComplete = false;
            }

            if (isComplete) {
                // The dialog and list belong to the UI thread, so this thread posts the update
                // instead of touching them directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if(mItems.size() == 0){
                            Toast.makeText(SerachPrinterActivity.this, R.string.no_network_device, Toast.LENGTH_SHORT ).show();
                        }else{
                            // Each row of mItems becomes one list item, in the same order as
                            // mNetPrinter, which lets onItemClick map a position back to a
                            // printer.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SerachPrinterActivity.this, R.layout.print_search_listview_item, mItems);

                            listView.setAdapter(adapter);

                        }


                        Log.d("Print", "搜索完毕");
                    }
                });
            }
        } catch (Exception e) {
            // 搜索已结束，保持当前结果
        }

        return isComplete;
    }



}
