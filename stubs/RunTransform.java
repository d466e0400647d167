// The start, the host's part: a stand-in for the program that runs a map. Runs this map on one
// source document and writes the target document to standard output.
import com.contivo.mixedruntime.common.Context;

import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class RunTransform {
    public static void main(String[] args) {
        try {
            Context context = new Context();
            In_Transform_anytype_withrule0 input = new In_Transform_anytype_withrule0(new FileInputStream(args[0]), Runtime.getRuntime().maxMemory(), false);
            Transform_anytype_withrule transform = new Transform_anytype_withrule();
            transform.initializeTransform(context, input);
            String encoding = (String) ((List<?>) transform.getProperty("targetEncodings")).get(0);
            Out_Transform_anytype_withrule0.run(new XmlOutput(new OutputStreamWriter(System.out, encoding), encoding), transform, transform.getDataMap(), context);
            for (Context.Message message : context.getMessages()) {
                System.err.println(message.severity + " " + message.logicalRecord + ": " + ((Exception) message.data.get("exception")).getMessage());
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
