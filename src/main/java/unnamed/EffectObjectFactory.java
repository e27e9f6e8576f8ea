/*
 * A singleton, created on first request, that turns numeric class ids from serialized data into
 * new objects; LayerList.read hands it to ValueReader.readValue. Ids 2010 to 2020 receive arg in
 * their constructors, 2000 to 2003 take no arguments, and any other id returns null.
 */
package unnamed;

public final class EffectObjectFactory extends ValueReader
{
private static EffectObjectFactory instance;

private EffectObjectFactory()
{
    
}

public static EffectObjectFactory getInstance()
{
    if(instance == null)
        instance = new EffectObjectFactory();
return instance ;
}
public final Serializable createObject(int classId,int arg,int aux)
{
    switch(classId)
    {

    case 2003: return new LayerList();
        case  2010:   return new RectShape(arg);
        case  2011: return new Triangle(arg);
        case  2012: return new PolyShape(arg);
        case  2013: return new LineControl(arg);
        case  2014:  return new ArcShape(arg);
        case  2015: return new TextElement(arg);
        case  2016:return new ImageObject(arg);
        case  2017:return new Group(arg);
        case  2018:return new AnimationFrame(arg);
        case  2019: return new ModuleObject(arg);
        case  2020: return new Panel(arg);
        case  2000: return new Animation();
        case  2001: return new Row();
        case  2002: return new Cell();
    }
return null;
}
}
