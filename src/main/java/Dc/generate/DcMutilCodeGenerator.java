package Dc.generate;

/**
 * 多个代码生成器框架
 */
public class DcMutilCodeGenerator {

}
