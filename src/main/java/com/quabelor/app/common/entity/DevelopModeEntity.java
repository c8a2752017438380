/*
 * Describes one developer-mode option and its child choices. Child is an inner, non-static class,
 * so creating one needs an enclosing DevelopModeEntity. Each child's flag starts false.
 */
package com.quabelor.app.common.entity;

import java.util.List;

/**
 * 开发者模式针对类型的切换
 */
public class DevelopModeEntity {

    public String key;
    public String name;
    public int type;
    public List<Child> children;
    public String bannerId;

    public class Child {
        public String key;
        public String name;
        public int type;
        public String url;
        public String statisticUrl;
        public String paySystemUrl;
        public boolean flag = false;
    }

}
