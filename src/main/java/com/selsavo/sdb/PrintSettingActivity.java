/*
 * Shows the label image whose file path arrives in the "path" extra and prints that file on a
 * network label printer. onCreate reads the saved printer name and IP from the "printerinfo"
 * settings and fills mPrinterInfo for network printing with auto-cut. The copies buttons and the
 * printer-choice result edit mPrinterInfo in place. Those settings only reach the printer when
 * clickPrint runs: on a background thread it applies mPrinterInfo, opens communication, prints the
 * file, posts a result toast, and ends communication.
 */
package com.selsavo.sdb;

import Tool.CommonUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brother.ptouch.sdk.LabelInfo;
import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;
import com.brother.ptouch.sdk.PrinterStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintSettingActivity extends AppCompatActivity {

    TextView printBtn;
    // 打印份数
    TextView copiesLabel;
    // 选择打印机
    TextView printerLabel;
    // 条码图片
    ImageView imageView;

    /**
     * Starts at 1, and clickCopiesJian keeps it at 1 or more; each change is copied into
     * mPrinterInfo.numberOfCopies.
     */
    int copies = 1;

    static Printer mPrinter;
    // Prints run one after another on this thread, so no two sessions drive mPrinter at once.
    static final ExecutorService mPrintThread = Executors.newSingleThreadExecutor();
    private PrinterInfo mPrinterInfo;

    /**
     * Static, so one printer object and one queue are shared by every instance of this screen;
     * each onCreate replaces mPrinter.
     */
    static boolean mCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);

        printBtn    = findViewById(R.id.print_setting_print);
        copiesLabel = findViewById(R.id.print_setting_copies);
        printerLabel= findViewById(R.id.print_setting_printer);

        imageView = findViewById(R.id.imageview);


        Intent intent = getIntent();

        String path =  intent.getStringExtra("path");

        Bitmap bitmap = BitmapFactory.decodeFile(path);

        imageView.setImageBitmap(bitmap);


        String printerName = CommonUtil.getSettingNote(this,"printerinfo","printername");
        String ip = CommonUtil.getSettingNote(this,"printerinfo","ip");

        // The print button stays hidden until a printer name is known, either saved from an
        // earlier choice or returned in onActivityResult.
        if(printerName !=null && printerName.length() > 0){
            printerLabel.setText(printerName);
            printBtn.setVisibility(View.VISIBLE);

        }else{
            printerLabel.setText("请选择打印机");
            printBtn.setVisibility(View.GONE);
        }

        String dirPath = getFilesDir().getAbsolutePath();

        this.mPrinterInfo = new PrinterInfo();
        mPrinter = new Printer();
        // Every field set below is sent to the printer later by setPrinterInfo in clickPrint, not
        // here.
        this.mPrinterInfo = mPrinter.getPrinterInfo();
        // Label size and model are fixed in code; only the IP depends on the saved or chosen
        // printer.
        this.mPrinterInfo.labelNameIndex = LabelInfo.QL700.W29.ordinal();
        this.mPrinterInfo.isAutoCut = true;

        this.mPrinterInfo.ipAddress = ip;
        this.mPrinterInfo.printerModel = PrinterInfo.Model.QL_810W;
        this.mPrinterInfo.port = PrinterInfo.Port.NET;
        this.mPrinterInfo.numberOfCopies = copies;
        this.mPrinterInfo.workPath = dirPath;

    }

    // 点击打印
    public void clickPrint(View v){



        // Printing talks to the printer over the network, so it runs off the UI thread, queued
        // behind any print still running; results reach the screen through runOnUiThread.
        mPrintThread.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("PrintSetting",String.format("%d",mPrinterInfo.labelNameIndex));
                // The result of applying the settings is only logged; the print goes ahead either
                // way.
                if (mPrinter.setPrinterInfo(mPrinterInfo)){
                    Log.d("PrintSetting","success");
                } else{
                    Log.d("PrintSetting","error");
                }

                mPrinter.startCommunication();
                // The path is read from the launching intent again here instead of being kept from
                // onCreate.
                Intent intent = getIntent();

                String path =  intent.getStringExtra("path");

                final PrinterStatus printResult = mPrinter.printFile(path);


                // printResult is final so this UI-thread runnable can read it; on failure the
                // toast shows the error code's name.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (printResult.errorCode == PrinterInfo.ErrorCode.ERROR_NONE) {
                            Toast.makeText(PrintSettingActivity.this, "打印成功", Toast.LENGTH_SHORT).show();
                        }else{

                            Toast.makeText(PrintSettingActivity.this, printResult.errorCode.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });



                Log.d("PrintSettingERROR",printResult.errorCode.toString());
                // Runs after the toast has only been posted, so the session closes without waiting
                // for the UI to show the result.
                mPrinter.endCommunication();



            }
        });




    }

    // 返回上级目录
    public void clickBack(View v) {

        finish();
    }
    // 选择打印机
    public void clickChoosePrinter(View v){

        Intent intent = new Intent(this, SerachPrinterActivity.class);
        // onActivityResult does not check 7878 or the result code; any returned intent with data
        // counts as a printer choice.
        startActivityForResult(intent, 7878);

    }


    // 增加份数
    public void clickCopiesJia(View v){
        copies = copies + 1;

        // For example, copies 3 becomes 4 and the label reads "4份".
        copiesLabel.setText( String.format("%d份" , copies));

        this.mPrinterInfo.numberOfCopies = copies;


    }
    // 减少份数
    public void clickCopiesJian(View v){

        // Pressing this at 1 gives 0, which is clamped back to 1.
        copies = copies - 1;
        if(copies <= 1){
            copies = 1;
        }
        copiesLabel.setText( String.format("%d份" , copies));
        this.mPrinterInfo.numberOfCopies = copies;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null intent (the picker closed without a choice) leaves the current printer unchanged.
        if (data != null) {

            Log.d("PrintSetting",data.getStringExtra("printername"));
            Log.d("PrintSetting",data.getStringExtra("ip"));

            String ip = data.getStringExtra("ip");

            // Only the IP and model change here; the search screen has already saved the name and
            // IP to settings.
            this.mPrinterInfo.ipAddress = ip;
            this.mPrinterInfo.printerModel = PrinterInfo.Model.QL_810W;

            printerLabel.setText(data.getStringExtra("printername"));
            printBtn.setVisibility(View.VISIBLE);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
