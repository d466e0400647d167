import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.contivo.mixedruntime.common.Context;
import com.contivo.util.UnexpectedException;

import org.junit.Test;

public class TransformTest {
    @Test
    public void refusesToStartWithoutAnInput() throws Exception {
        try {
            new Transform_anytype_withrule().initializeTransform(new Context());
            fail("started without an input");
        } catch (UnexpectedException e) {
            assertEquals("The transform expects 1 inputs. However, only 0 input(s) are passed into the transform.", e.getMessage());
        }
    }
}
