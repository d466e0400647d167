// Stand-in for the transform runtime, which cannot be had: a trace entry (this map keeps none).
package com.contivo.transform;

public class MapTrace {
}
