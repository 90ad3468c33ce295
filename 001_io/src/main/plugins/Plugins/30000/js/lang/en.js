var lang = {
    DeviceName:"Refrigerator",
};
