// Stand-in for XCL-Charts' XEnum (the library isn't served by any registry): the ring chart's shapes.
package org.xclcharts.renderer;

public class XEnum {
    public enum CircleType {
        FULL, HALF
    }
}
